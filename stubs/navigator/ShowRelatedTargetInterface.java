// Stand-in for the host's interface of object types that Show Related can list.
package navigator;

import com.ibm.db2.tools.conn.Context;

import java.util.Vector;

public interface ShowRelatedTargetInterface
{
    String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria);

    Context getChildren(Context context, Vector children);
}
