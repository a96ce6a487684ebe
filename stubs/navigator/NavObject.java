// Stand-in for the host's tree object: name, folder mode, prefilter, status text, icon and keys.
package navigator;

import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.Retryable;

import common.ContainerColumn;
import common.ImageRepository;

import java.awt.image.BufferedImage;
import java.util.Observable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class NavObject extends Observable
{
    protected boolean isContainer;
    protected SpinningGearsStatusInterface spinningGearsStatusInterface;
    protected String spinningGearsStatusText;
    private String name;
    private NavFilterCriteria prefilterCriteria;
    private NavFilterCriteria filter;
    private boolean prefiltered;

    public NavObject(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean isContainer()
    {
        return isContainer;
    }

    /** The host makes a folder of an object with this. */
    public void setContainer(boolean container)
    {
        isContainer = container;
    }

    public NavFilterCriteria getPrefilterCriteria()
    {
        return prefilterCriteria;
    }

    public void setPrefilterCriteria(NavFilterCriteria criteria)
    {
        prefilterCriteria = criteria;
    }

    /** The active filter of a folder: its prefilter, or else the where clause typed when asked. */
    public NavFilterCriteria getFilter()
    {
        return prefilterCriteria != null ? prefilterCriteria : filter;
    }

    public void setFilter(NavFilterCriteria criteria)
    {
        filter = criteria;
    }

    public void setIsPrefiltered(boolean b)
    {
        prefiltered = b;
    }

    public void setPrefiltered(boolean b)
    {
        prefiltered = b;
    }

    public boolean isPrefiltered()
    {
        return prefiltered;
    }

    public String getShortKey()
    {
        return name;
    }

    public String getFullName()
    {
        return name;
    }

    public Icon getIcon(int openState)
    {
        if (!isContainer)
            return loadIcon(ImageRepository.OBJECT);
        return loadIcon(isPrefiltered() ? ImageRepository.FOLDER_PREFILTERED : ImageRepository.FOLDER);
    }

    /** A blank placeholder icon whose description is the key. */
    public Icon loadIcon(String key)
    {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), key);
    }

    public ContainerColumn[] getColumns(Object order)
    {
        return new ContainerColumn[0];
    }

    public void getData(Object[] data, Object order)
    {
    }

    /** The host's columns that a filter can use: the details columns that name a catalog column. */
    public ContainerColumn[] getCatalogColumns(FilterInterface filter, String key)
    {
        Vector<ContainerColumn> v = new Vector<ContainerColumn>();
        for (ContainerColumn c : getColumns(null))
        {
            if (c instanceof NavCatalogColumn)
                v.addElement(c);
        }
        return v.toArray(new NavCatalogColumn[v.size()]);
    }

    public Context getChildren(Vector children, NavFilterCriteria criteria, Retryable retryable)
    {
        return new Context(retryable);
    }

    public NavAction[] getPopupActions()
    {
        return new NavAction[0];
    }

    public synchronized void setChanged()
    {
        super.setChanged();
    }
}
