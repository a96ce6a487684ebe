// Stand-in for the host's navigator: a tree window on a root object, with a details table, the
// objects' menus and a status line.
package navigator;

import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.Retryable;

import common.ContainerColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class Navigator implements Retryable, SpinningGearsStatusInterface, Observer
{
    private final NavigatorFrame frame;
    private final DefaultTreeModel model;
    private final JTree tree;
    private final DefaultTableModel details = new DefaultTableModel();
    private final JLabel status = new JLabel(" ");

    public Navigator(NavObject root)
    {
        frame = new NavigatorFrame(this, root.getFullName());
        NavigatorRegistry.getSingleInstance().register(ControlCenterAction.getSharedInstance(), frame);
        model = new DefaultTreeModel(node(root));
        load((DefaultMutableTreeNode)model.getRoot());
        tree = new JTree(model);
        tree.setCellRenderer(new DefaultTreeCellRenderer()
        {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
                                                          boolean leaf, int row, boolean focus)
            {
                super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focus);
                Object obj = ((DefaultMutableTreeNode)value).getUserObject();
                if (obj instanceof NavObject)
                {
                    setText(((NavObject)obj).getName());
                    setIcon(((NavObject)obj).getIcon(expanded ? 1 : 0));
                }
                return this;
            }
        });
        tree.addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent e)
            {
                load((DefaultMutableTreeNode)e.getPath().getLastPathComponent());
            }

            public void treeWillCollapse(TreeExpansionEvent e)
            {
            }
        });
        tree.addTreeSelectionListener(e -> showDetails());
        tree.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                popup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                popup(e);
            }
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(new JTable(details)));
        split.setDividerLocation(300);
        frame.add(split);
        frame.add(status, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(900, 600);
    }

    public JFrame getFrame()
    {
        return frame;
    }

    /** The navigator that owns the window, or null. */
    public static Navigator of(java.awt.Window frame)
    {
        return (frame instanceof NavigatorFrame) ? ((NavigatorFrame)frame).navigator : null;
    }

    public void setGearsStatusText(String text)
    {
        status.setText(text);
    }

    /** A folder's node gets one empty child until it is expanded. */
    private DefaultMutableTreeNode node(NavObject obj)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(obj, obj.isContainer());
        if (obj.isContainer())
            node.add(new DefaultMutableTreeNode());
        obj.spinningGearsStatusInterface = this;
        obj.addObserver(this);
        return node;
    }

    private void load(DefaultMutableTreeNode node)
    {
        if (node.getChildCount() != 1 || ((DefaultMutableTreeNode)node.getFirstChild()).getUserObject() != null)
            return;
        node.removeAllChildren();
        Vector children = new Vector();
        Context context = ((NavObject)node.getUserObject()).getChildren(children, null, this);
        for (Object child : children)
            node.add(node((NavObject)child));
        model.nodeStructureChanged(node);
        if (context.hasError())
            status.setText(context.getException().getMessage());
    }

    private void showDetails()
    {
        details.setRowCount(0);
        details.setColumnCount(0);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
        if (node == null || !((NavObject)node.getUserObject()).isContainer())
            return;
        load(node);
        ContainerColumn[] columns = ((NavObject)node.getUserObject()).getColumns(null);
        for (ContainerColumn c : columns)
            details.addColumn(c.getName());
        for (int i = 0; i < node.getChildCount(); i++)
        {
            Object[] row = new Object[columns.length];
            ((NavObject)((DefaultMutableTreeNode)node.getChildAt(i)).getUserObject()).getData(row, null);
            for (int j = 0; j < row.length; j++)
            {
                if (row[j] instanceof NavObject)
                    row[j] = ((NavObject)row[j]).getName();
            }
            details.addRow(row);
        }
    }

    private void popup(MouseEvent e)
    {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (!e.isPopupTrigger() || path == null)
            return;
        if (!tree.isPathSelected(path))
            tree.setSelectionPath(path);
        NavObject obj = (NavObject)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
        TreePath[] paths = tree.getSelectionPaths();
        NavObject[] selected = new NavObject[paths.length];
        for (int i = 0; i < paths.length; i++)
            selected[i] = (NavObject)((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject();
        NavAction[] actions = obj.isContainer() ? folderActions(obj) : obj.getPopupActions();
        menu(actions, obj, selected, frame).show(tree, e.getX(), e.getY());
    }

    /** A folder's menu comes from the NavActionFactory named after its class; a built-in folder is context 0. */
    private static NavAction[] folderActions(NavObject folder)
    {
        try
        {
            Class factory = Class.forName(folder.getClass().getName() + "AbstractActions");
            return ((NavActionFactory)factory.getDeclaredConstructor().newInstance()).makeActions(0);
        }
        catch (ReflectiveOperationException e)
        {
            return new NavAction[0];
        }
    }

    /** Shows the objects of a list by name. */
    public static ListCellRenderer nameRenderer()
    {
        return new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus)
            {
                return super.getListCellRendererComponent(l, ((NavObject)value).getName(), index, selected, focus);
            }
        };
    }

    /** The menu of the actions; an action without a label is a separator, only the default one is bold. */
    public static JPopupMenu menu(NavAction[] actions, NavObject obj, NavObject[] selected, JFrame frame)
    {
        JPopupMenu menu = new JPopupMenu();
        for (NavAction action : actions)
        {
            if (action.getLabel() == null)
            {
                menu.addSeparator();
                continue;
            }
            JMenuItem item = new JMenuItem(action.getLabel());
            if (action.getMnemonic() != 0)
                item.setMnemonic(action.getMnemonic());
            item.setFont(item.getFont().deriveFont(action.isDefault() ? Font.BOLD : Font.PLAIN));
            item.addActionListener(e -> action.actionPerformed(e, obj, selected, frame));
            menu.add(item);
        }
        return menu;
    }

    /** The tree node of the object, or null. */
    private DefaultMutableTreeNode nodeOf(Object obj)
    {
        Enumeration nodes = ((DefaultMutableTreeNode)model.getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
            if (node.getUserObject() == obj)
                return node;
        }
        return null;
    }

    /** Selects and shows the node under the folder that has the name. */
    public void select(NavObject folder, String name)
    {
        DefaultMutableTreeNode node = nodeOf(folder);
        if (node == null)
            return;
        load(node);
        for (int i = 0; i < node.getChildCount(); i++)
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
            if (name.equals(((NavObject)child.getUserObject()).getName()))
            {
                TreePath path = new TreePath(child.getPath());
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
                return;
            }
        }
    }

    /** An object's "DELETE" notice removes its node. */
    public void update(Observable o, Object arg)
    {
        DefaultMutableTreeNode node = "DELETE".equals(arg) ? nodeOf(o) : null;
        if (node != null && node.getParent() != null)
        {
            model.removeNodeFromParent(node);
            showDetails();
        }
    }
}
