// Stand-in for the host's interface of objects whose contents can be sampled.
package common;

import com.ibm.db2.tools.conn.CommonContext;

import javax.swing.JFrame;

import navigator.NavFilterCriteria;

public interface CommonSampleContents_UsingSelectBean_Interface
{
    CommonContext getTableContents(TableContents tc);

    NavFilterCriteria getSampleContentsPreFilterCriteria(JFrame parent, boolean bCheckToolsSettingsFilterCount);
}
