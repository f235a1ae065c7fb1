/*
 * Callback receiving a request's outcome and its parsed list.
 */
package com.syrilia.web.service.handler;

import com.syrilia.web.service.entity.AjaxResult;

import java.util.List;

public abstract class AjaxListDataHandler<T> {

    public abstract void callback(AjaxResult result, List<T> data);
}
