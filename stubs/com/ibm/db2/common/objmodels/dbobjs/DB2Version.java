// Stand-in for the host's version reader: the version number of a product version string.
package com.ibm.db2.common.objmodels.dbobjs;

public class DB2Version
{
    private final int version;

    /** Reads "DSNvvrrm" (vv is the version) or a dotted "v.r.m". */
    public DB2Version(String productVersion)
    {
        String s = productVersion.trim();
        if (s.startsWith("DSN"))
            version = Integer.parseInt(s.substring(3, 5));
        else
            version = Integer.parseInt(s.split("\\.")[0]);
    }

    public boolean isAtLeast(int wanted)
    {
        return version >= wanted;
    }
}
