/*
 * Serializable delivery kind for a purchase order: a numeric code and its display text.
 */
package com.syrilia.web.entities.json;

import java.io.Serializable;

public class PurchaseOrderExpressKind implements Serializable{
    public int code;

    public String display;
}
