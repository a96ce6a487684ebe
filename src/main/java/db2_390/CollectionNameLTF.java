/*
 * Text field for entering a collection name, with a locate list backed by Collection queries. Its
 * maximum length depends on whether the subsystem supports long names.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/**
 * <DL>
 * <DD>Class: CollectionNameLTF
 * <DD>Description: Collection name locate text field.
 * </DL>
 */

public class CollectionNameLTF extends LocateListTextField390
{
	static final String strDefaultTitle = D390StringPool.get(779);

	public CollectionNameLTF(Subsystem mySubsystem, JFrame frame)
	{
		super(mySubsystem, frame, strDefaultTitle);
		setColumns(18);
		// The visible width stays 18 columns, while input is limited to 128 characters with long
		// names or 18 without.
		if (mySubsystem.isLongNameSupported())
		{
			this.setMaxLength(128);
		}
		else
		{
			this.setMaxLength(18);
		}
	}

	public CollectionNameLTF(Subsystem mySubsystem, CommonDialog dialog)
	{
		super(mySubsystem, dialog, strDefaultTitle);
		setColumns(18);
		if (mySubsystem.isLongNameSupported())
		{
			this.setMaxLength(128);
		}
		else
		{
			this.setMaxLength(18);
		}
	}

	protected LocateInterface390 getLocateObject()
	{
		// An empty-name Collection serves only as the source of the locate query.
		return new Collection(subsystem, "");
	}

	protected String convertObjectReturnedToString(LocateInterface theObject)
	{
		// The chosen object must be a Collection; any other type would throw ClassCastException.
		return ((Collection)theObject).getName();
	}

}
