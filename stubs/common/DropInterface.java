// Stand-in for the host's interface of objects that the Drop action drops.
package common;

import com.ibm.db2.tools.conn.CommonContext;
import com.ibm.db2.tools.conn.Retryable;

public interface DropInterface
{
    CommonContext drop(Retryable retryable);
}
