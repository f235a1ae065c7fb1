/*
 * Null-safe emptiness checks: each haveData is true only for a non-null list or set holding at
 * least one element.
 */
package com.syrilia.web.util;

import java.util.List;
import java.util.Set;

public class CollectionHelper
{
    public static boolean haveData( List< ? > list )
    {
        return list != null && list.size() > 0;
    }

    public static boolean haveData( Set< ? > set )
    {
        return set != null && set.size() > 0;
    }
}
