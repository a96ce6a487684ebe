/*
 * Declares what Locate needs from a folder: its delimiter and escape characters, used to build
 * name criteria, and findChildren, which fills a Vector with matches and returns the context
 * holding any error.
 */
package db2_390;

import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.Retryable;

import java.util.Vector;

import navigator.LocateInterface;
import navigator.NavFilterCriteria;

/**
 * An object type that Locate can find by name.
 */
public interface LocateInterface390 extends LocateInterface
{
    String[][] getSQLObjectTypes();

    String[] getFindObjectTypes();

    char getDelimiter();

    char getEscCh();

    Context findChildren(Vector children, Object relatedItem, NavFilterCriteria criteria, Retryable retryable);

    Context findChildren(Vector children, NavFilterCriteria criteria, Retryable retryable);
}
