package com.syrilia.web.entities;

/**
 * Serializable table-data type that declares no fields or methods of its own.
 */
public class OrderContract implements ITableData
{
}
