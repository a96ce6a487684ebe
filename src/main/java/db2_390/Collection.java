/*
 * Models one collection id under a subsystem and lists the distinct collection ids found in the
 * catalog. A list can be narrowed by a filter, by a related stored procedure or by a creating
 * user. The list entry point gets a connection and, on its first pass, reads a row count from the
 * cache or from a COUNT query. It may ask for a filter when that count exceeds the tool's
 * threshold, then builds the SELECT and hands the context to the context-based getChildren, which
 * runs it and wraps each row as a new Collection. The cacheCount flag links the two: it is set
 * before an unfiltered fetch and cleared after the fetched count is written to the shared cache.
 */
package db2_390;

import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.Retryable;
import com.ibm.db2.tools.conn.SQLExecute;
import com.ibm.db2.tools.shared.jdbc_ext.AttachHandlerInterface;

import common.ContainerColumn;
import common.DB2id;
import common.GenericObjectVectorSettings;
import common.ImageRepository;
import common.ShowSQLDialogButtonAdapterNone;

import datacache.IDataCacheKey;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Icon;

import navigator.ControlCenterAction;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;
import navigator.ShowRelated;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

/**
 * Collection represents a DB2-for-OS/390 collection.
 */
public class Collection extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface, LocateInterface390, PluginInfoInterface, IDataCacheKey, ObjectCollection_390
{
    ///////////////////////////////////////
    // INSTANCE DATA FIELDS

    private boolean cacheCount = false;

    /**
     * The detail view has a single column whose value is a NavObject read from COLLID; getData
     * fills column 0 with this object to match.
     */
    private static NavCatalogColumn[] detailColumns =
    {
        new NavCatalogColumn(D390StringPool.get(293), NavObject.class, "COLLID", true, 24)
    };

    /**
     * One row pairing a display label with this class name; getSQLObjectTypes returns the table as
     * is, and getFindObjectTypes takes the first entry of each row.
     */
    private static final String[][] stringTable =
    {
        {D390StringPool.get(64), "db2_390.Collection"}
    };

    /**
     * The owning subsystem supplies the connection, ZParms, catalog schema, delimiter and escape
     * character, so nearly every method needs it to be set.
     */
    private Subsystem subsystem;

    /**
     * Function: Constructor.
     */
    public Collection(Subsystem mySubsystem, String collectionName)
    {
        super(collectionName);
        subsystem = mySubsystem;
        // New instances start as non-containers, which selects the leaf branches of getIcon,
        // getNameForInfoArea and getPluginObjectType.
        isContainer = false;
    }

    /**
     * Fills the single column declared in detailColumns, so the column array needs at least one
     * slot.
     */
    public void getData(Object[] columns, Object order)
    {
        columns[0] = this;
    }

    /**
     * Function: Get the children data objects from the result set in a given 
     * context.
     * @param context Context, which has result set available.
     * @param containeeVector Vector to fill with data containees.
     * @return Context, the context.
     * @exception None.
     */
    public Context getChildren(Context context, Vector containeeVector)
    {
	CommonTrace ct = null;
	if (CommonTrace.isTrace())
	    ct = CommonTrace.create("db2_390", "Collection", this, "getChildren(Context context, Vector children)", new Object[] {context, containeeVector}); //$NON-NLS-1$
	// Counts fetched rows for the status text and for the cached row count.
	int count = 0;
	Object[] messageArgs = new Object[1];

	(new SQLExecute(context)).run();
	// The caller must already have put the SQL on the context; errors are reported through the
	// context rather than thrown, and the caller has to check it.
	if (context.getException() != null)
	{
	    CommonTrace.write(ct, context.getException());
	    return (Context)CommonTrace.exit(ct, context);
	}

	// ZParms is read after the query has run, so a failure here must close the statement that is
	// already open before returning.
	ZParms zParms = subsystem.getZParms(context);
	if (context.getException() != null)
	{
	    CommonTrace.write(ct, context.getException());
	    closeStatement(context);
	    return (Context)CommonTrace.exit(ct, context);
	}

        // The SQL escape character is passed to DB2id.DB2String so that each raw catalog value is
        // turned into an identifier consistently.
        String escCh = zParms.getSQLEscape();

	ResultSet results = context.getResultSet();

	String str;
	Collection collection;

	try
	{
	    while (results.next())
	    {
		// Catalog values are trimmed of padding; a null COLLID would throw here, and the catch
		// below would record it on the context.
		str = results.getString(1).trim();

		// Each row becomes a new leaf Collection that shares this object's subsystem.
		collection = new Collection(subsystem, DB2id.DB2String(str, escCh)); 
		containeeVector.addElement(collection);

		count++;
		// Status is updated every 100 rows; for example, 250 rows give updates at 100 and 200, and
		// the update after the loop reports 250.
		if (spinningGearsStatusInterface != null && count % 100 == 0) 
		{
		    messageArgs[0] = String.valueOf(count);
		    spinningGearsStatusText = MessageFormat.format(CmStringPool.get(324), messageArgs);
		    spinningGearsStatusInterface.setGearsStatusText(spinningGearsStatusText);
		}
	    }

	    if (spinningGearsStatusInterface != null) // report the final count
	    {
		messageArgs[0] = String.valueOf(count);
		spinningGearsStatusText = MessageFormat.format(CmStringPool.get(324), messageArgs);
		spinningGearsStatusInterface.setGearsStatusText(spinningGearsStatusText);
	    }
	    
	    // The flag is set only by the list path when no prefilter is in effect, so the cache
	    // receives a full unfiltered count. Clearing it keeps later fetches, such as findChildren,
	    // from overwriting that count.
	    if(cacheCount)
	    {
	        setCachedRowCount(count);
	        cacheCount = false;
	    }
	    // On success the statement is closed here; the catch branch uses closeStatement instead,
	    // so the statement is released on both paths.
	    context.getStatement().close();
	}
	catch (Exception e)
	{
	    // Any fetch or close exception is stored on the context and the method returns normally,
	    // so callers must test context.getException().
	    CommonTrace.catchBlock(ct); 
	    context.setException(e);
	    CommonTrace.write(ct, context.getException());
	    closeStatement(context);
	    return (Context)CommonTrace.exit(ct, context);
	}

	return (Context)CommonTrace.exit(ct, context);
    }

    /**
     * Function: Get the children subcontainees and data objects, which are all data objects.
     * @param containeeVector Vector to fill with data containees.
     * @param filterCriteria NavFilterCriteria, allowing users to filter objects.
     * If null, do not filter.
     * @return Context, the context.
     * @exception None.
     */
    public Context getChildren(Vector containeeVector, NavFilterCriteria filterCriteria)
    {
        return getChildren(containeeVector, filterCriteria, null);
    }

    /**
     * Function: Get the children subcontainees and data objects, which are all data objects.
     * @param containeeVector Vector to fill with data containees.
     * @param filterCriteria NavFilterCriteria, allowing users to filter objects. If null, do not filter.
     * @param retryable Retryable, the object initiating the context.
     * @return Context, the context.
     * @exception None.
     */
    public Context getChildren(Vector containeeVector, NavFilterCriteria filterCriteria, Retryable retryable)
    {
	 CommonTrace ct = null;
	 if (CommonTrace.isTrace())
	     ct = CommonTrace.create("db2_390", "Collection", this, "getChildren(Vector children, NavFilterCriteria criteria, Retryable retry)", new Object[] {containeeVector, filterCriteria, retryable}); //$NON-NLS-1$
	 if (spinningGearsStatusInterface != null) 
	 {
	     spinningGearsStatusText = CmStringPool.get(278);
	     spinningGearsStatusInterface.setGearsStatusText(spinningGearsStatusText);
	 }

	 // A null prefilter means no filter has been set up yet, which triggers the count and
	 // threshold check below.
	 NavFilterCriteria originalFilter = getPrefilterCriteria();

	 // A one-element array lets getChildCount hand back the count through its parameter.
	 int cachedRowCount[] = new int[1];
	 
	 Context context = new Context(retryable);
	 // One connection is held for both the count query and the list query, and it is freed on
	 // every return after this point.
	 Connection connection = subsystem.getConnection(context);
	 if (context.getException() != null)
	 {
	     CommonTrace.write(ct, context.getException());
	     return (Context)CommonTrace.exit(ct, context);
	 }
	 
	 if (originalFilter == null) // An indication that this is the first time through
	 {
	     NavFilterHandler handler;
	     // When the initiator is a Navigator, the filter handler is tied to its frame so that any
	     // dialog it opens has that parent.
	     if (retryable instanceof Navigator)
	         handler = new NavFilterHandler(((Navigator)retryable).getFrame());
	     else    
	         handler = new NavFilterHandler();
            originalFilter = new NavFilterCriteria( handler );
	     // The new criteria take this object's delimiter and escape character so that the filter
	     // SQL quotes names the same way as the list SQL.
	     originalFilter.setDelimiter(getDelimiter());
	     originalFilter.setEscCh(getEscCh());

	     // A negative value means no cached entry exists, because getCachedRowCount returns -1
	     // when the cache has nothing.
	     int count = getCachedRowCount();
	     if (count < 0) //If cached row count is negative...
	     {
	         // Passing true makes buildListSQL return the COUNT(DISTINCT ...) form, using the same
	         // filter as the list query.
	         context.setSQL( this.buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), null, originalFilter) );
	         this.getChildCount(context, cachedRowCount);
	         if (context.getException() != null) 
	         {
	             CommonTrace.write(ct, context.getException());
	             // The connection is released here because this early return skips the release at
	             // the end.
	             subsystem.freeConnection(connection);
	             return (Context)CommonTrace.exit(ct, context);
	         } 
	         setCachedRowCount(cachedRowCount[0]);
	     }
	     else //Use cached row count.
		 {
		     cachedRowCount[0] = count;
		 }
	        // The threshold comes from the shared tool settings of the Control Center frame.
	        int filterThreshold = ToolsSettings.getSingleInstance( (NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(ControlCenterAction.getSharedInstance())).getFilterCount();
		 // For example, with a threshold of 500 and a count of 800, obtainFilter asks for a filter
		 // before listing; a threshold of zero or less never prompts.
		 if (filterThreshold > 0 && cachedRowCount[0] > filterThreshold)
		 	 originalFilter.obtainFilter( this );
	 }

	 // The prefiltered flag mirrors whether a filter is now set, which controls whether the
	 // fetched count is cached below.
	 if (getFilter() != null)
	 	setIsPrefiltered(true);
	 else
	 	setIsPrefiltered(false);

	 // The list SQL uses the criteria from the first pass, or a newly created one, even when no
	 // filter was obtained.
	 context.setSQL( this.buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, originalFilter) );
	 if (originalFilter.getWhereClause() == null || !originalFilter.getWhereClause().equals("0 > 1")) // grab the children unless the filter excludes everything //$NON-NLS-1$
	 {
	     // Only an unprefiltered fetch refreshes the cache, so a filtered result size never
	     // replaces the full total.
	     if(!isPrefiltered())
	         cacheCount = true;
	     if (spinningGearsStatusInterface != null) 
	     {
	         spinningGearsStatusText = CmStringPool.get(277);
	         spinningGearsStatusInterface.setGearsStatusText(spinningGearsStatusText);
	     }

	     // The context-based overload runs the SQL and fills the vector; any error stays on the
	     // returned context.
	     this.getChildren(context, containeeVector);
	 }
	 
	 if (spinningGearsStatusInterface != null) 
	 {
	     spinningGearsStatusText = CmStringPool.get(279);
	     spinningGearsStatusInterface.setGearsStatusText(spinningGearsStatusText);
	 }
	 
	 subsystem.freeConnection(connection);
	 return (Context)CommonTrace.exit(ct, context);
    }

    /**
     * Function: Get the collections related to the given object.
     * @param vector Vector to fill with data containees.
     * @param relatedItem the object the collections are related to, or null for all.
     * @param criteria NavFilterCriteria, or null.
     * @param retryable Retryable, the object initiating the context.
     * @return Context, the context containing any exceptions.
     * @exception None.
     */
    public Context findChildren(Vector vector, Object relatedItem, NavFilterCriteria criteria, Retryable retryable)
    {
        return this.findChildren(vector, relatedItem, criteria, retryable, null);
    }

    /**
     * Same as the list path but with no count, threshold or caching step; the qualifier is used as
     * a catalog prefix.
     */
    public Context findChildren(Vector vector, Object relatedItem, 
                                NavFilterCriteria criteria, Retryable retryable,
                                String qualifier)
    {
        CommonTrace ct = null;
        if (CommonTrace.isTrace())
            ct = CommonTrace.create("db2_390", "Collection", this, "findChildren(Vector children, Object relatedTo, NavFilterCriteria criteria, Retryable retryable, String location)", new Object[] { vector, relatedItem, criteria, retryable, qualifier}); //$NON-NLS-1$

        Context context = new Context(retryable);
        Connection connection = subsystem.getConnection(context);
        if (context.getException() != null) 
        {
            CommonTrace.write(ct, context.getException());
            return (Context)CommonTrace.exit(ct, context);
        }
        // The qualifier only prefixes the plain-list SYSPACKAGE query; the procedure and user
        // branches ignore it.
        context.setSQL( this.buildListSQL(subsystem.getZParms(context).getSQLDELI(), relatedItem, criteria, qualifier) );
        this.getChildren(context, vector);
        subsystem.freeConnection(connection);
        return (Context)CommonTrace.exit(ct, context);
    }

    /**
     * A null related item selects the plain list of all collection ids.
     */
    public Context findChildren(Vector vector, NavFilterCriteria criteria, Retryable retryable)
    {
	return this.findChildren(vector, null, criteria, retryable);
    }

    /**
     * Builds the row-listing form with no catalog qualifier.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
	return this.buildListSQL(false, delimiter, relatedItem, criteria);
    }

    /**
     * Builds the row-listing form with the given catalog qualifier.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria, String qualifier)
    {
        return this.buildListSQL(false, delimiter, relatedItem, criteria, qualifier);
    }

    /**
     * Builds either form, chosen by the flag, with no catalog qualifier.
     */
    public String buildListSQL(boolean sqlToDetermineCount, String delimiter, Object relatedItem, NavFilterCriteria filterCriteria)
    {
         return this.buildListSQL(sqlToDetermineCount, delimiter, relatedItem, filterCriteria, null);	   
    }

    /**
     * Picks the catalog table and WHERE clause from the type of relatedItem, builds both the
     * DISTINCT list query and a matching COUNT query, and returns one of them according to the
     * flag.
     */
    public String buildListSQL(boolean sqlToDetermineCount, String delimiter, Object relatedItem, NavFilterCriteria filterCriteria, String catalogQualifier)
    {
        CommonTrace ct = null;
        if (CommonTrace.isTrace()) 
            ct = CommonTrace.create("db2_390", "Collection", this, "buildListSQL(boolean countOnly, String delimiter, Object relatedTo, NavFilterCriteria criteria, String location)", new Object[] {new Boolean(sqlToDetermineCount), delimiter, relatedItem, filterCriteria, catalogQualifier}); //$NON-NLS-1$ //$NON-NLS-2$

        String quotedBlankId = delimiter + "                  " + delimiter; // quoted blank collection id, excluded from the list // $NON-NLS-1$

        String absoluteFullyQualifiedCatCol = "A.COLLID"; //$NON-NLS-1$ 
        String sql = null;
        String sqlCount = null;

        String catPrefix = ""; // CATALOG Qualifier           //$NON-NLS-1$
        // For example, a qualifier of LOC1 gives the prefix "LOC1." before the schema; null or
        // empty gives no prefix.
        if (catalogQualifier != null && !catalogQualifier.equals("")) //$NON-NLS-1$
           catPrefix = catalogQualifier + "."; //$NON-NLS-1$

        String filterClause = null;
        // The criteria receive this object's delimiter and escape character before the filter SQL
        // part is rendered; a null criteria means no filter clause.
        if (filterCriteria != null) 
        {
            filterCriteria.setDelimiter(this.getDelimiter());
            filterCriteria.setEscCh(this.getEscCh());
            filterClause = filterCriteria.getSQLPart();
        }
        
        if (relatedItem == null) // plain list, no related item
        {
            // SELECT the collection ids of all DB2 Packages
            if (filterClause == null)   // No filter
            {
                sql = "SELECT DISTINCT " + absoluteFullyQualifiedCatCol +   //$NON-NLS-1$
                      " FROM " + catPrefix + subsystem.getSysSchema() + ".SYSPACKAGE A" +  //$NON-NLS-1$  //$NON-NLS-2$
                      " WHERE "  + absoluteFullyQualifiedCatCol + " <> " + quotedBlankId + //$NON-NLS-1$  //$NON-NLS-2$
                      " FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ 

                sqlCount = "SELECT COUNT(DISTINCT " + absoluteFullyQualifiedCatCol +   //$NON-NLS-1$
                      ") FROM " + catPrefix + subsystem.getSysSchema() + ".SYSPACKAGE A" + //$NON-NLS-1$  //$NON-NLS-2$
                      " WHERE "  + absoluteFullyQualifiedCatCol + " <> " + quotedBlankId + //$NON-NLS-1$  //$NON-NLS-2$
                      " FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ 
            }
            else    // With Filter
            {
                // The filter is wrapped in parentheses so that any OR inside it cannot escape the
                // AND with the blank-id exclusion.
                sql = "SELECT DISTINCT " + absoluteFullyQualifiedCatCol +  //$NON-NLS-1$
                	" FROM " + catPrefix + subsystem.getSysSchema() + ".SYSPACKAGE A WHERE (" + filterClause +  //$NON-NLS-1$  //$NON-NLS-2$
                	")" + " AND " + absoluteFullyQualifiedCatCol + " <> " + quotedBlankId +  //$NON-NLS-1$  //$NON-NLS-2$
                	" FOR FETCH ONLY WITH UR";	 //$NON-NLS-1$ 

                sqlCount = "SELECT COUNT(DISTINCT " + absoluteFullyQualifiedCatCol +  //$NON-NLS-1$
                    ") FROM " + catPrefix + subsystem.getSysSchema() + ".SYSPACKAGE A WHERE (" + filterClause +  //$NON-NLS-1$ //$NON-NLS-2$
                    ")" + " AND " + absoluteFullyQualifiedCatCol + " <> " + quotedBlankId +  //$NON-NLS-1$  //$NON-NLS-2$
                    " FOR FETCH ONLY WITH UR"; //$NON-NLS-1$	
            }
        } 
        else if (relatedItem instanceof ProcedureV6) 
        {
            // SELECT the collection ids used by this stored procedure
            String relatedClause = "A.ROUTINETYPE=" + delimiter + "P" + delimiter + //$NON-NLS-1$ // $NON-NLS-2$
                                   " AND A.NAME=" + delimiter + //$NON-NLS-1$
                                   DB2id.undelimited(((NavObject)relatedItem).getName(), delimiter) +
                                   delimiter + " AND A.SCHEMA=" + delimiter +  //$NON-NLS-1$
                                   DB2id.undelimited(((ProcedureV6)relatedItem).getSchema(), delimiter) + delimiter;

            // The procedure's name and schema are undelimited and then wrapped in the delimiter
            // again, and they are matched against SYSROUTINES with ROUTINETYPE P.
            sql = "SELECT DISTINCT " + absoluteFullyQualifiedCatCol +  //$NON-NLS-1$
                  " FROM " + subsystem.getSysSchema() + ".SYSROUTINES A WHERE (" + relatedClause + //$NON-NLS-1$  //$NON-NLS-2$
                  ") AND " + absoluteFullyQualifiedCatCol + " <> " + quotedBlankId +  //$NON-NLS-1$  //$NON-NLS-2$
                  " FOR FETCH ONLY WITH UR"; //$NON-NLS-1$

            sqlCount = "SELECT COUNT(DISTINCT " + absoluteFullyQualifiedCatCol +  //$NON-NLS-1$
                  ") FROM " + subsystem.getSysSchema() + ".SYSROUTINES A WHERE (" + relatedClause + //$NON-NLS-1$  //$NON-NLS-2$
                  ") AND " + absoluteFullyQualifiedCatCol + " <> " + quotedBlankId +  //$NON-NLS-1$  //$NON-NLS-2$
                  " FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
        } 
        else if (relatedItem instanceof DBUser) 
        {
            // SELECT the collection ids of the DB2 Packages created by the user
            String relatedClause = "A.CREATOR=" + delimiter + //$NON-NLS-1$
                                   DB2id.undelimited(((NavObject)relatedItem).getName(), delimiter) + delimiter;

            // Matches packages whose CREATOR is the user's undelimited name; any filter is ANDed
            // in its own parentheses.
            if (filterClause == null)   // No filter
            {
                sql = "SELECT DISTINCT " + absoluteFullyQualifiedCatCol +   //$NON-NLS-1$
                      " FROM " + subsystem.getSysSchema() + ".SYSPACKAGE A WHERE (" + relatedClause + //$NON-NLS-1$  //$NON-NLS-2$
                      ") FOR FETCH ONLY WITH UR"; //$NON-NLS-1$

                sqlCount = "SELECT COUNT(DISTINCT " + absoluteFullyQualifiedCatCol +   //$NON-NLS-1$
                      ") FROM " + subsystem.getSysSchema() + ".SYSPACKAGE A WHERE (" + relatedClause + //$NON-NLS-1$  //$NON-NLS-2$
                      ") FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
            }
            else    // With Filter
            {
                sql = "SELECT DISTINCT " + absoluteFullyQualifiedCatCol +   //$NON-NLS-1$
                      " FROM " + subsystem.getSysSchema() + ".SYSPACKAGE A WHERE (" + relatedClause + //$NON-NLS-1$  //$NON-NLS-2$
                      ") AND (" + filterClause + ") FOR FETCH ONLY WITH UR"; //$NON-NLS-1$  //$NON-NLS-2$

                sqlCount = "SELECT COUNT(DISTINCT " + absoluteFullyQualifiedCatCol +   //$NON-NLS-1$
                      ") FROM " + subsystem.getSysSchema() + ".SYSPACKAGE A WHERE (" + relatedClause + //$NON-NLS-1$  //$NON-NLS-2$
                      ") AND (" + filterClause + ") FOR FETCH ONLY WITH UR"; //$NON-NLS-1$  //$NON-NLS-2$
            }
        } 
        // Both strings are built in each branch, and the flag picks which one is returned.
        if(sqlToDetermineCount)
            return (String)CommonTrace.exit(ct, sqlCount);
        return (String)CommonTrace.exit(ct, sql);
    }

    public Subsystem getSubsystem()
    {
        return (subsystem);
    }

    public AttachHandlerInterface getAttachHandlerInterface()
    {
        // The attach handler is the system that owns this object's subsystem.
        return (getSubsystem().getSystem());
    }

    public ContainerColumn[] getColumns( Object order )
    {
        return (detailColumns);
    }

    /**
     * Reports a leaf whatever the value of isContainer.
     */
    public boolean isLeaf()
    {
        return (true);
    }
    
    public Icon getIcon(int openState)
    {
        // A container refreshes its prefiltered state from the current filter before the
        // superclass picks the icon; a leaf always uses the collection icon.
        if(this.isContainer)
        {
            if(getFilter() != null)
            	setPrefiltered(true);
            else
            	setPrefiltered(false);
        	return super.getIcon(openState);
        }
        else
        	return loadIcon(ImageRepository.COLLECTION_UNMONITORED); 
    }	
    
    
    
    ////////////////////////////////////////////////////////////////////////////////
    // INTERFACE ShowRelatedInterface390

    public String getNameForInfoArea()
    {
        // A container shows system, subsystem and name; a leaf with an empty name, such as the
        // locate helper, shows only the subsystem name.
        if (isContainer())
        {
            return (getSubsystem().getSystemName() + " - " +
                    getSubsystem().getName() + " - " +
                    getName());
        }
        else
        {
            return ((getName().length() == 0) ?
                    getSubsystem().getName() :
                    getSubsystem().getName() + " - " +
                       getName());
        }
    }

    public String getShowRelatedTypeForInfoArea()
         { return (D390StringPool.get(63)); }

    ///////////////////////////////////
    // INTERFACE LocateInterface390

    public String[][] getSQLObjectTypes()
    {
        return (stringTable);
    }

    public String[] getFindObjectTypes()
    {
        // Copies the first column of each row; with the single row in stringTable, this yields one
        // label.
        String[] results = new String[stringTable.length];
        for (int i = 0; i < results.length; i++)
        {
            results[i] = stringTable[i][0];
        }
        return (results);
    }

    public char getDelimiter()
    {
        return (CMDef390.getDelimiter(getSubsystem()));
    }

    public char getEscCh()
    {
        return (CMDef390.getEscCh(getSubsystem()));
    }

    public String[] getRelatedObjectTypes()
    {
        String[] result = new String[2];
        result[0] = "db2_390.Package";

        // Version 5 subsystems relate to the Procedure class, while every other version relates to
        // ProcedureV6.
        if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
            result[1] = "db2_390.Procedure";
           else
             result[1] = "db2_390.ProcedureV6";

        return (result);
    }

    public String[] getRelatedObjectKeys()
    {
        String[] result = new String[2];
        // The keys are in the same order as the class names in getRelatedObjectTypes.
        result[0] = D390StringPool.get(81);
        result[1] = D390StringPool.get(85);
        return (result);
    }

    public Context getRelatedObjects(String kind, String relatedClassName, Vector containeeVector, Retryable retryable)
    {
	CommonTrace ct = null;
	if (CommonTrace.isTrace())
	    ct = CommonTrace.create("db2_390", "Collection", this, "getRelatedObjects(String key, String relatedType, Vector objects, Retryable retry)", new Object[] {kind, relatedClassName, containeeVector, retryable}); //$NON-NLS-1$
	// The context starts without a retryable, and one is attached only when the caller supplies
	// it.
	Context context = new Context();
	if (retryable != null)
	    context.setRetryable(retryable);

	Connection connection = subsystem.getConnection(context);
	if (context.getException() != null)
	{
	    CommonTrace.write(ct, context.getException());
	    return (Context)CommonTrace.exit(ct, context);
	}

	// Stored procedures on V6 and later are listed through ProcedureV6.
	if (relatedClassName.equals("db2_390.Procedure")	&& (getSubsystem().getDB2Version(context) >= Subsystem.DB2VERSION_6))
	{
	    // The helper with an empty name serves only to build the SQL and turn rows into objects,
	    // and this collection is passed as the related item.
	    ProcedureV6 helper = new ProcedureV6(subsystem, "");
	    context.setSQL(helper.buildListSQL(subsystem.getZParms(context).getSQLDELI(), this, null));
	    helper.getChildren(context, containeeVector);
	}
	else // instantiate the related class by name
	{
	    ShowRelatedTargetInterface seekTarget;
	    try
	    {
	        // Reflection requires a public (Subsystem, String) constructor and a class that
	        // implements ShowRelatedTargetInterface. Any failure frees the connection and returns
	        // early with the vector unchanged.
	        Class relatedClass = Class.forName(relatedClassName);
	        Class[] classArray = {Subsystem.class, String.class};
	        Constructor constructor = relatedClass.getConstructor(classArray);
	        Object[] instanceArray = {subsystem, ""};
	        seekTarget = (ShowRelatedTargetInterface)constructor.newInstance(instanceArray);
	    }
	    catch (Exception e)
	    {
	        CommonTrace.catchBlock(ct);
	        subsystem.freeConnection(connection);
	        return (Context)CommonTrace.exit(ct, context);
	    }
	    // The target builds its own list SQL with this collection as the related item and then
	    // fills the vector from it.
	    context.setSQL(seekTarget.buildListSQL(subsystem.getZParms(context).getSQLDELI(), this, null));
	    seekTarget.getChildren(context, containeeVector);
	}

	subsystem.freeConnection(connection);
	return (Context)CommonTrace.exit(ct, context);
    }

    ///////////////////////////////////
    // OTHER HELPER METHODS

    /**
     * Function: Run the count SQL in the context and store the result in childCount[0].
     * @param context Context holding the count SQL.
     * @param childCount array receiving the count.
     * @return Context, the context.
     * @exception None.
     */
    public Context getChildCount(Context context, int childCount[])
    {
	CommonTrace ct = null;
	if (CommonTrace.isTrace())
	    ct = CommonTrace.create("db2_390", "Collection", this, "getChildCount(Context context, int childCount[])", new Object[] {context, childCount}); //$NON-NLS-1$

	(new SQLExecute(context)).run();
	if (context.getException() != null)
	{
	    CommonTrace.write(ct, context.getException());
	    return (Context)CommonTrace.exit(ct, context);
	}

	ResultSet results = context.getResultSet();
	try
	{
	    // A COUNT query yields one row; if no row comes back, childCount[0] keeps the value the
	    // caller put there, which is 0 in the list path.
	    while (results.next())
	    {
	        childCount[0] = results.getInt(1);
	    }
	    context.getStatement().close();
	}
	catch (Exception e)
	{
	    CommonTrace.catchBlock(ct); 
	    context.setException(e);
	    CommonTrace.write(ct, context.getException());
	    closeStatement(context);
	    return (Context)CommonTrace.exit(ct, context);
	}
	CommonTrace.write(ct, "COUNT of children = " + childCount[0]); //$NON-NLS-1$

	return (Context)CommonTrace.exit(ct, context);
    }

    /**
     * Function: Get the full name of the object.
     * @return String
     * @exception None.
     */
    public String getFullName()
    {
	return (subsystem.getFullName() + " - " + getName());
    }

    /**
     * Function: Get object type code for getting the proper plugin objects.
     * @return int - the code representing the object type.
     * @exception None.
     */
    public int getPluginObjectType()
    {
	// Container and leaf instances report different codes, so the plugin repository can give them
	// different plugin objects.
	if (this.isContainer())
	    return 67;
	else
	    return 68;
    }

    public String getPluginObjectName()
    {
	return (getFullName());
    }

    public Vector getParentsForObject()
    {
        Vector parents = new Vector();
        // A null subsystem gives an empty parent list instead of a null element.
        if (subsystem != null) parents.addElement(subsystem);
        return parents;
    }

    ///////////////////////////////////
    // NavObject implementations and overrides

    public synchronized NavAction[] getPopupActions()
    {
        // The actions are added in a fixed order: privileges, then a separator, then show-related.
        Vector actionVector = new Vector();
        NavAction action;

        action = new DisplayPrivileges(D390StringPool.get(181));
        action.setMnemonic(D390StringPool.getMnemonic(181));
        actionVector.addElement(action);

        actionVector.addElement(new NavAction()); // separator
        action = new ShowRelated(D390StringPool.get(223));
        action.setMnemonic(D390StringPool.getMnemonic(223));
        (( ShowRelated ) action).setShowSQLDialogButtonAdapter(new ShowSQLDialogButtonAdapterNone()); // display none of the standard ShowSQLDialog buttons.
        actionVector.addElement(action);

        int returnSize = actionVector.size();
        NavAction[] actions = new NavAction[returnSize];
        for (int i = 0; i < returnSize; i++)
        {
            actions[i] = (NavAction)actionVector.elementAt(i);
        }
        // The first entry, display privileges, becomes the default action.
        actions[0].setDefault(true);

        // Plugins registered for this object may add to or change the final action array.
        return (PluginRepository.updateActions(actions, this));
    }
    
    /*
     * Returns a description of this object; not translated.
     */
    public String toString()
    {
        return "COLLECTION object: name=" + getName(); //$NON-NLS-1$
    }


    public String getLongKey()
    {
        // Prefixing the subsystem's long key keeps keys distinct for collections of the same name
        // on different subsystems.
        return getSubsystem().getLongKey() + " - "+ 	getShortKey();   
    }
    
    /**
	 * Stores the collection count in the cache
	 * 
	 * @param count
	 */
	private void setCachedRowCount(int count)
	{
		// The cache key joins the subsystem's long key and this class name under slot 6, so every
		// Collection on one subsystem shares a single count entry.
		GenericObjectVectorSettings.getSingleInstance().put(getSubsystem().getLongKey()+":"+getClass().getName(), 6, new Integer(count)); 
	}
	
	
	private int getCachedRowCount()
	{
		// A missing entry returns -1, which the list path treats as needing a COUNT query.
		Object count = GenericObjectVectorSettings.getSingleInstance().get(getSubsystem().getLongKey()+":"+getClass().getName(), 6); 
		if (count==null)
			return -1;
		return ((Integer)count).intValue();
	}

}
