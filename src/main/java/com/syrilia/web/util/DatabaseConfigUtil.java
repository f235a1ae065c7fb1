/*
 * Tool run as a plain Java program. It writes the OrmLite table configuration for the classes
 * listed here into ormlite_config.txt.
 */
package com.syrilia.web.util;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;
import com.syrilia.web.entities.Account;

/**
 * Writes the OrmLite config file describing the entity classes.
 */
public class DatabaseConfigUtil extends OrmLiteConfigUtil
{
    private static final String     ORMLITE_CONFIG_FILE = "ormlite_config.txt";
    /**
     * Each entity that should appear in the generated file must be added to this array; Account is
     * currently the only one.
     */
    private static final Class< ? >[] classes           = new Class< ? >[] { Account.class };

    public static void main( String[] args ) throws Exception
    {
        writeConfigFile( ORMLITE_CONFIG_FILE, classes );
    }
}
