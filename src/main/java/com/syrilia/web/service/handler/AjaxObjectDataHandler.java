/*
 * Callback receiving a request's outcome and its parsed object, or null.
 */
package com.syrilia.web.service.handler;

import com.syrilia.web.service.entity.AjaxResult;

public abstract class AjaxObjectDataHandler<T> {

    public abstract void callback(AjaxResult result, T data);
}
