package com.syrilia.web.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A signed-in account as stored in the local database.
 */
@DatabaseTable(tableName = "accounts")
public class Account {

    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public String userName;

    @DatabaseField
    public String token;
}
