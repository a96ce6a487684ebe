package db2_390;

import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.Retryable;

import java.util.Vector;

/**
 * An object whose related objects Show Related lists.
 */
public interface ShowRelatedInterface390
{
    String getNameForInfoArea();

    String getShowRelatedTypeForInfoArea();

    /** Class names, index for index with getRelatedObjectKeys. */
    String[] getRelatedObjectTypes();

    String[] getRelatedObjectKeys();

    Context getRelatedObjects(String key, String relatedClassName, Vector children, Retryable retryable);
}
