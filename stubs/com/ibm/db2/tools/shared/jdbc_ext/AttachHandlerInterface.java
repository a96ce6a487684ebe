// Stand-in for the host's attach handler type; the plug-in calls no members of it.
package com.ibm.db2.tools.shared.jdbc_ext;

public interface AttachHandlerInterface
{
}
