// Stand-in for the host's trace facility: silent unless -Ddb2_390.trace=true, then one line a call on System.err.
package com.ibm.db2.tools.common;

import java.util.Arrays;

public class CommonTrace
{
    private final String where;

    private CommonTrace(String where)
    {
        this.where = where;
    }

    public static boolean isTrace()
    {
        return Boolean.getBoolean("db2_390.trace");
    }

    public static CommonTrace create(String pkg, String cls, Object obj, String method, Object[] args)
    {
        CommonTrace t = new CommonTrace(pkg + "." + cls + "." + method);
        System.err.println("> " + t.where + " " + Arrays.toString(args));
        return t;
    }

    public static void write(CommonTrace t, Object what)
    {
        if (t != null)
            System.err.println("  " + t.where + ": " + what);
    }

    public static void catchBlock(CommonTrace t)
    {
        write(t, "catch");
    }

    public static void exit(CommonTrace t)
    {
        if (t != null)
            System.err.println("< " + t.where);
    }

    public static Object exit(CommonTrace t, Object result)
    {
        if (t != null)
            System.err.println("< " + t.where + " = " + result);
        return result;
    }
}
