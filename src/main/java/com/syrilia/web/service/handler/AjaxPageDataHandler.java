/*
 * Callback receiving a request's outcome and one parsed numbered page.
 */
package com.syrilia.web.service.handler;

import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.entity.AjaxPageData;

public abstract class AjaxPageDataHandler<T> {

    public abstract void callback(AjaxResult result, AjaxPageData<T> data);
}
