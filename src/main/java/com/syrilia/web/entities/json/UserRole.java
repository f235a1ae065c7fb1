/*
 * User role, as a numeric code with its display text.
 */
package com.syrilia.web.entities.json;

public class UserRole {

    public int code;

    public String display;
}
