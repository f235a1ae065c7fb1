/*
 * Callback receiving a request's outcome and its parsed newest-first page.
 */
package com.syrilia.web.service.handler;

import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.entity.AjaxInvertedPageData;

public abstract class AjaxInvertedPageDataHandler<T> {

    public abstract void callback(AjaxResult result, AjaxInvertedPageData<T> data);
}
