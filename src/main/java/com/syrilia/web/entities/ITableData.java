/*
 * Marker interface: implementing types become Serializable table rows and gain no methods.
 */
package com.syrilia.web.entities;

import java.io.Serializable;

public interface ITableData extends Serializable {
}
