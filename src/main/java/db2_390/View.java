/*
 * Models one DB2 for z/OS view, or a folder of views, as a navigator object: it reads view details
 * from the SYSTABLES and SYSVIEWS catalog tables, issues CREATE, COMMENT, LABEL and DROP
 * statements, and lists views tied to aliases, packages, plans, tables, synonyms, users or other
 * views. Listing is split in two steps: buildListSQL composes the query and puts it on a Context,
 * then getChildren(Context, Vector) runs it on a connection the caller already holds and turns
 * result rows into View objects. Rows are folded by B.SEQNO, so a view whose text spans several
 * catalog rows becomes one object. The folder listing keeps a row count in a cache shared by every
 * View of the same subsystem, and uses the cacheCount flag to pass that job between the two
 * getChildren methods. Each public entry point that needs the database gets a connection from the
 * subsystem and frees it before returning.
 */
package db2_390;

import com.ibm.db2.common.objmodels.dbobjs.DB2Version;
import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.conn.CommonContext;
import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.Retryable;
import com.ibm.db2.tools.conn.SQLExecute;
import com.ibm.db2.tools.shared.jdbc_ext.AttachHandlerInterface;

import common.CommonSampleContents_UsingSelectBean_Interface;
import common.ContainerColumn;
import common.DB2id;
import common.DDLExecute;
import common.Drop;
import common.DropInterface;
import common.GenericObjectVectorSettings;
import common.ImageRepository;
import common.SQLInterface;
import common.ShowSQLDialogButtonAdapterNone;
import common.TableContents;

import datacache.IDataCacheKey;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

import navigator.ControlCenterAction;
import navigator.FilterInterface;
import navigator.FilterPropertiesDialog;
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

//*****************************************BEGIN View Class***********************************//
public class View extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface, DropInterface, LocateInterface390, CommonSampleContents_UsingSelectBean_Interface, PluginInfoInterface , IDataCacheKey
{
  /**
   * Detail-view columns in the same order as the seven slots filled by getData; the third argument
   * names the catalog column each one shows.
   */
  private static NavCatalogColumn[]  detailColumns = {
    new NavCatalogColumn(D390StringPool.get(1317), NavObject.class, "NAME"),
    new NavCatalogColumn(D390StringPool.get(1318), String.class, "CREATOR"),
    new NavCatalogColumn(D390StringPool.get(1319), String.class, "CREATEDBY"),
    new NavCatalogColumn(D390StringPool.get(1320), Integer.class, "COLCOUNT"),
    new NavCatalogColumn(D390StringPool.get(1321), String.class, "ENCODING_SCHEME"),
    new NavCatalogColumn(D390StringPool.get(1322), String.class, "CHECK", false),
    new NavCatalogColumn(D391StringPool.get(597), String.class, "LABEL", true, false)
  };

  /**
   * One row pairing a display string with this class name; getSQLObjectTypes returns the table and
   * getFindObjectTypes returns its first column.
   */
  private static final String[][] stringTable = {
    {D390StringPool.get(1330), "db2_390.View"}
  };
  /**
   * Single-letter check-option codes; buildCreateSQL does not map through them but places the
   * getCheckOpt() text directly after WITH, and skips the clause only for the literal NONE.
   */
  public static final String VW_CHECK_NO              = "N";
  public static final String VW_CHECK_YES_CASCADED    = "C";
  public static final String VW_CHECK_YES_LOCAL       = "Y";

  public static final String TB_ENCODE_EBCDIC         = "E";
  public static final String TB_ENCODE_ASCII          = "A";
  public static final String TB_ENCODE_UNICODE        = "U";

  private static Vector       DetailColumns;
  /**
   * Source of connections, ZParms, the catalog schema and the cache key; most methods call it
   * directly, so View(String) objects need setSubsystem before any database work.
   */
  private Subsystem           subsystem;
  private String              comment;
  private String              label;
  private String              creator;
  private String              createdBy;
  /**
   * Filled from SYSTABLES.COLCOUNT by the listing queries; the constructors leave it at 0.
   */
  private int                 colCount;
  private String              checkopt;
  private String              encodeScheme;
  /**
   * View text, built from one or more B.TEXT pieces joined in SEQNO order by refreshDetails and
   * getChildren.
   */
  private String              sqlstmt;
  /**
   * One-shot flag: the filtered getChildren sets it when the list is not prefiltered, and
   * getChildren(Context, Vector) stores the row count and clears it.
   */
  private boolean	      cacheCount=false;
  /**
   * Leaf view with only a name; creator and the other text fields stay null until another
   * constructor, refreshDetails or a listing sets them.
   */
  public View(Subsystem subsystem,String name)
  {
    super(name);
    this.subsystem    = subsystem;
    isContainer = false;
  }

  /**
   * Adds the creator, which viewName, drop and refreshDetails use to qualify the view name.
   */
  public View(Subsystem subsystem, String name, String creator)
  {
    this(subsystem, name);
    this.creator = creator;
  }

  /**
   * Used when details are already known; encodeScheme and colCount are not set here and keep their
   * defaults until refreshDetails runs.
   */
  public View(Subsystem subsystem,String name,String creator,String createdBy,String sqlstmt,String checkopt, String label, String comment)
  {
    this(subsystem, name);
    this.creator      = creator;
    this.createdBy    = createdBy;
    this.sqlstmt      = sqlstmt;
    this.checkopt     = checkopt;
    this.comment      = comment;
    this.label	      = label;
    isContainer       = false;
  }

  /**
   * Leaves the subsystem null, so setSubsystem must be called before anything that touches the
   * database.
   */
  public View(String name) {this(null,name);}

  public void setSubsystem(Subsystem subsystem) {
    this.subsystem = subsystem;

  }

  /**
   * Drops the view on its own connection and fires "DELETE" to observers only when the DDL reports
   * no error, so open views of the list can remove the node. A failure to connect returns early
   * with that exception in the context.
   */
  public CommonContext drop(Retryable retryable)
  {
    CommonTrace trace = null;
    if (CommonTrace.isTrace()) { trace = CommonTrace.create("db2_390", "View", this, "drop(Retryable retry)", new Object[]{retryable}); }

    Context       context     = new Context(retryable);
    Connection    conn        = subsystem.getConnection(context);
    if (context.getException() != null)
    {
      CommonTrace.write(trace, context.getException());
      return (CommonContext) CommonTrace.exit(trace, context);
    }

    // The names are joined without delimiters or escaping; for example creator ADM and name V1
    // give "drop view ADM.V1".
    context.setSQL("drop view " + creator + "." + getName());
    (new DDLExecute(context)).run();

    if (context.getException() != null) { CommonTrace.write(trace, context.getException()); }
    if (!context.hasError()) {
      setChanged();
      notifyObservers("DELETE");
    }

    // Freed on both the success and the failure path of the DDL, because the DDL result is only
    // recorded in the context.
    subsystem.freeConnection(conn);

    return (CommonContext) CommonTrace.exit(trace, context);
  } // public CommonContext drop(Retryable retryable)


  /**
   * Reloads this view's attributes by running the standard list query, narrowed by a WHERE clause
   * to this creator and name, and overwriting the fields from the rows that come back.
   */
  public Context refreshDetails(Retryable retryable)
  {
    CommonTrace trace = null;
    if (CommonTrace.isTrace())
      {
        trace = CommonTrace.create("db2_390", "View", this, "refreshDetails(Retryable retry)", new Object[]{retryable});
      }


    Context                context          = new Context(retryable);
    // Both values come from the subsystem ZParms and are used to build the delimited literals
    // below and to unescape names in the result.
    String                 delimiter        = subsystem.getZParms(context).getSQLDELI();
    String                 escape           = subsystem.getZParms(context).getSQLEscape();
    StringBuffer           where            = new StringBuffer();
    ResultSet              set              = null;


    // build where clause
    where.append("A.CREATOR=");
    // A blank or null creator falls back to the connection user id; for example user U1 and name
    // V1 give A.CREATOR=dU1d and A.NAME=dV1d, where d is the SQLDELI string.
    if (creator == null || creator.trim().length() == 0) {
      where.append(delimiter);
      where.append(DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, delimiter, escape));
      where.append(delimiter);
    } else {
      where.append(delimiter);
      where.append(DB2id.undelimited(creator, delimiter, escape));
      where.append(delimiter);
    }

    where.append(" and A.NAME=");
    where.append(delimiter);
    where.append(DB2id.undelimited(this.getName(), delimiter, escape));
    where.append(delimiter);
    // Wrapped as filter criteria so buildListSQL appends it after the view join condition with
    // AND.
    NavFilterCriteria  filter = new NavFilterCriteria(where.toString());

    // Get a connection
    Connection  conn = subsystem.getConnection(context);
    if (context.getException() != null)
      {
        CommonTrace.write(trace, context.getException());
        return (Context) CommonTrace.exit(trace, context);
      }

    // No related object is passed, so the query is the plain SYSTABLES/SYSVIEWS join.
    context.setSQL(this.buildListSQL(delimiter, null, filter));
    (new SQLExecute(context)).run();

    if (context.getException() != null)
      {
        CommonTrace.write(trace, context.getException());
        // The connection is freed here because this path returns before the shared free at the
        // end.
        subsystem.freeConnection(conn);
        return (Context) CommonTrace.exit(trace, context);
      }

    set = context.getResultSet();

    try {

      // Rows are ordered by creator, name and SEQNO, so continuation rows follow the row that
      // started their view.
      while (set.next()) {
        // Column 10 is B.SEQNO; a value of 1 starts the view and resets every field, and any other
        // value only appends its text piece, so pieces "SELECT A" (SEQNO 1) and " FROM T" (SEQNO
        // 2) end as "SELECT A FROM T".
        if (set.getInt(10) == 1) {// new object
          setName(DB2id.DB2String(set.getString(1), escape));
          // Creator and creator-by are trimmed of surrounding blanks before escape characters are
          // resolved.
          creator      = DB2id.DB2String(set.getString(2).trim(), escape);
          createdBy    = DB2id.DB2String(set.getString(3).trim(), escape);
          colCount     = set.getInt(4);
          encodeScheme = set.getString(5);
          checkopt     = set.getString(6);
          sqlstmt      = set.getString(7);
          comment      = set.getString(8);
          label        = set.getString(9);
        } else {
          sqlstmt = sqlstmt + set.getString(7);
        }
      }

      // On success the statement is closed directly; the catch path uses closeStatement so a
      // half-read result is still released.
      context.getStatement().close();

    } catch (Exception e) {
      CommonTrace.catchBlock(trace);
      context.setException(e);
      CommonTrace.write(trace, context.getException());
      closeStatement(context);
    }


    subsystem.freeConnection(conn);

    return (Context) CommonTrace.exit(trace, context);
  } // public Context refreshDetails(Retryable retryable)


  /**
   * Builds the CREATE statements and sends them to one of three places: to showSQL only for
   * display, to job as control statements for a built job, or else runs them directly. After a
   * direct run succeeds, refreshDetails reloads the view from the catalog, and its context is
   * merged only when it has an error or warning.
   */
  public Context create(Retryable retryable,SQLInterface showSQL,BuildJCLInterface job)
  {
    CommonTrace trace = null;
    if(CommonTrace.isTrace()) { trace = CommonTrace.create("db2_390", "View", this, "create(Retryable retry, SQLInterface showSQL, BuildJCLInterface buildJCL)", new Object[]{retryable,showSQL,job}); } // if

    CommonTrace.write(trace, this.toString());

    Context        context;
    String[]       sql;
    Connection     conn;

    context = new Context(retryable);

    // Needs the subsystem ZParms even when the SQL is only shown or placed in a job.
    sql = buildCreateSQL(subsystem.getZParms(context).getSQLDELI());

    if (showSQL != null) {
      showSQL.addSQL(sql);
    } else  if (job != null) {
      job.setControlStatement(sql);
      job.build();
    } else {

      // Get a connection
      conn = subsystem.getConnection(context);
      if (context.getException() != null)
      {
         CommonTrace.write(trace, context.getException());
         return (Context) CommonTrace.exit(trace, context);
      }

      context.setSQL(sql);
      (new DDLExecute(context)).run();
      // Freed before refreshDetails, which gets and frees its own connection.
      subsystem.freeConnection(conn);

      if (context.getException() != null) {
        CommonTrace.write(trace, context.getException());
      } else {
        Context subContext = refreshDetails(retryable);
        if (subContext.hasError() || subContext.hasWarning()) {
          context.addContext(subContext);
        }
      }
    }

    return (Context) CommonTrace.exit(trace, context);
  }

  /**
   * Returns CREATE VIEW first and then any COMMENT and LABEL statements, because those two need
   * the view to exist. comment, label and checkopt must be non-null, since length() and equals()
   * are called on them. For example comment "x", empty label and check option LOCAL give two
   * statements: "CREATE VIEW ADM.V1 <text> WITH LOCAL CHECK OPTION" and " COMMENT ON TABLE ADM.V1
   * IS ...".
   */
  public String[] buildCreateSQL (String delimiter) {

    // build SQL
    Vector  v       = new Vector();

    // An empty comment or label adds no statement at all; DB2id.DB2Comment quotes the text using
    // the given delimiter.
    if (getComment().length() != 0)
      v.addElement(" COMMENT ON TABLE " + viewName() + " IS " + DB2id.DB2Comment(getComment(), delimiter));
    if (getLabel().length() != 0)
      v.addElement(" LABEL ON TABLE " + viewName() + " IS " + DB2id.DB2Comment(getLabel(), delimiter));

    // The stored view text is appended as it stands after the qualified name.
    String view = "CREATE VIEW " + viewName() + " " + getSqlStmt();
    // Any value but the exact string NONE is placed between WITH and CHECK OPTION.
    if(!getCheckOpt().equals("NONE"))
      view = view + " WITH " + getCheckOpt() + " CHECK OPTION";

    String[] sql = null;
    // The CREATE is inserted at index 0 so it runs before the COMMENT and LABEL entries already in
    // the vector.
    if (v.size() > 0) {
      sql = new String[v.size() + 1];
      v.insertElementAt(view, 0);
      v.copyInto(sql);
    } else {
      sql = new String[1];
      sql[0] = view;
    }
    return sql;
  }

  /**
   * Only the "Comment" and "Label" keys of ht are used; each one present becomes a COMMENT ON or
   * LABEL ON statement. An empty table returns at once without SQL, and a table with neither key
   * produces one empty statement. Output then goes to showSQL, job or direct execution, as in
   * create.
   */
  public Context alter(Retryable retryable,Hashtable ht,SQLInterface showSQL,BuildJCLInterface job)
  {
    CommonTrace trace = null;
    if(CommonTrace.isTrace()) { trace = CommonTrace.create("db2_390", "View", this, "alter(Retryable retry, Hashtable ht, SQLInterface showSQL, BuildJCLInterface buildJCL)", new Object[]{retryable,ht,showSQL,job}); } // if

    CommonTrace.write(trace, "alterView hashtable=" + ht);

    Context         context;
    String[]        sql;
    Connection      conn;

    context = new Context(retryable);

    // Returns the fresh context untouched, so callers see no error and no change.
    if (ht.isEmpty())
      return (Context) CommonTrace.exit(trace, context);

    // build SQL
    Vector  v       = new Vector();
    // The keys are case-sensitive; a null value means no change, while an empty string still
    // issues a statement with an empty comment.
    String  comment = (String) ht.get("Comment");
    String  label   = (String) ht.get("Label");

    if (comment !=null)
      v.addElement("comment on table " + viewName() + " is " + DB2id.DB2Comment(comment, subsystem.getZParms(context).getSQLDELI()));
    if (label !=null)
      v.addElement("label on table " + viewName() + " is " + DB2id.DB2Comment(label, subsystem.getZParms(context).getSQLDELI()));

    if (v.size() > 0) {
       sql = new String[v.size()];
       v.copyInto(sql);
    } else {
       // Keeps sql non-null for the three consumers below even when nothing was requested.
       sql = new String[1];
       sql[0] = "";
    }

    if (showSQL != null) {
      showSQL.addSQL(sql);
    } else  if (job != null) {
      job.setControlStatement(sql);
      job.build();
    } else {

      // Get a connection
      conn = subsystem.getConnection(context);
      if (context.getException() != null) {
         CommonTrace.write(trace, context.getException());
         return (Context) CommonTrace.exit(trace, context);
      }

      context.setSQL(sql);
      (new DDLExecute(context)).run();
      // Freed before refreshDetails, which takes its own connection.
      subsystem.freeConnection(conn);

      if (context.getException() != null) {
        CommonTrace.write(trace, context.getException());
      } else {
        Context subContext = refreshDetails(retryable);
        if (subContext.hasError() || subContext.hasWarning()) {
          context.addContext(subContext);
        }
      }
    }

    return (Context) CommonTrace.exit(trace, context);

  }

  /**
   * Qualifies the name only when creator is non-empty: creator ADM and name V1 give "ADM.V1", and
   * an empty creator gives "V1"; creator must not be null.
   */
  private String viewName() {
    String name;

    if(creator.length() != 0)
      name = creator + "." + getName();
    else
      name = getName();

    return name;
  } //private String viewName()

  /**
   * A folder shows system, subsystem and its own name; an unnamed leaf shows only the subsystem; a
   * named leaf shows the subsystem and creator.name.
   */
  @Override
  public String getNameForInfoArea()
  {
    if(isContainer())
      return getSubsystem().getSystemName() + " - " + getSubsystem().getName() + " - " + getName();
    else
      if (getName().length() == 0)
        return getSubsystem().getName();
      else
        return getSubsystem().getName() + " - " + getAuthid() + "." + getName();
  }

  /**
   * Returns the same pool string as getObjectType.
   */
  public String getShowRelatedTypeForInfoArea()
  {
    return D390StringPool.get(105);
  }

  public String getObjectType()
  {
    return D390StringPool.get(105);
  }


  /**
   * Runs the SQL already placed on context, on a connection the caller holds and frees, and
   * appends one View per started view to children. It neither opens nor frees a connection, so
   * every caller must set the SQL and hold the connection first.
   */
  @Override
  public Context getChildren(Context context,Vector children)
  {
    CommonTrace trace = null;
    if(CommonTrace.isTrace()) { trace = CommonTrace.create("db2_390", "View", this, "getChildren(Context context, Vector children)", new Object[]{context,children}); } // if

    //
    // Needed for Spinning Gears
    //
    int         count             = 0;
    // Reused one-element argument array for the progress message format.
    Object[]    replaceableText   = new Object[1];

    new SQLExecute(context).run();

    if (context.getException() != null) {
      CommonTrace.write(trace, context.getException());
      return (Context) CommonTrace.exit(trace, context);
    }
    // ZParms are read after the query has run, so a failure here must close the open statement
    // before returning.
    ZParms   zParms = subsystem.getZParms(context);
    if (context.getException() != null) {
      CommonTrace.write(trace, context.getException());
      closeStatement(context);
      return (Context) CommonTrace.exit(trace, context);
    }
    String   escape= zParms.getSQLEscape();
    ResultSet set = context.getResultSet();
    // Placeholder target for continuation rows that arrive before any row has started a view.
    View        current = new View(subsystem, "");
    try
    {
      // The server version string from JDBC metadata is parsed to decide how rows are folded
      // below.
      DatabaseMetaData dbMd = context.getConnectionInfo().getConnection().getMetaData();
      String productVersion = dbMd.getDatabaseProductVersion();
      DB2Version dbVersion = new DB2Version(productVersion);
      while (set.next()){
        // When the server reports version 10 or later, every row starts a new View and no text
        // pieces are joined; otherwise only SEQNO 1 rows start one.
        if ((set.getInt(10) == 1) || dbVersion.isAtLeast(10)) {// new object
          View view = new View(subsystem, DB2id.DB2String(set.getString(1), escape));
          view.creator         = DB2id.DB2String(set.getString(2).trim(), escape);
          view.createdBy       = DB2id.DB2String(set.getString(3).trim(), escape);
          view.colCount        = set.getInt(4);
          view.encodeScheme    = set.getString(5);
          view.checkopt        = set.getString(6);
          view.sqlstmt         = set.getString(7);
          view.comment         = set.getString(8);
          view.label           = set.getString(9);
          children.addElement(view);
          current = view;
        } else {
          current.sqlstmt = current.sqlstmt + set.getString(7);
        }

        // Counts result rows, continuation rows included, and updates the progress text every 100
        // rows; 250 rows give updates at 100 and 200, then the final 250 below.
        count++;
        if ( (spinningGearsStatusInterface != null) && (count % 100 == 0) ) {
          replaceableText[0] = String.valueOf(count);
          spinningGearsStatusText = MessageFormat.format(CmStringPool.get(324), replaceableText);
          spinningGearsStatusInterface.setGearsStatusText(spinningGearsStatusText);
        }
      }

      if (spinningGearsStatusInterface != null) {
        replaceableText[0] = String.valueOf(count);
        spinningGearsStatusText = MessageFormat.format(CmStringPool.get(324), replaceableText);
        spinningGearsStatusInterface.setGearsStatusText(spinningGearsStatusText);
      }
      // Only a listing flagged by the filtered getChildren replaces the cached count, and the flag
      // is cleared so later runs on this object do not.
      if (cacheCount == true) {
	setCachedRowCount(count);
	cacheCount=false;
      }

      // A failure while reading sets the exception on the shared context, which the caller must
      // check.
      context.getStatement().close();
    } catch (Exception e) {
      CommonTrace.catchBlock(trace);
      context.setException(e);
      CommonTrace.write(trace, context.getException());
      closeStatement(context);
      return (Context) CommonTrace.exit(trace, context);
    }

    return (Context) CommonTrace.exit(trace, context);
  } // End of getChildren()


  /**
   * Same as the three-argument form with no retryable.
   */
  public Context getChildren(Vector v,NavFilterCriteria f){return getChildren(v,f,null);}

  /**
   * Lists the views of this folder. Without a prefilter it builds a default filter, takes the row
   * count from the cache or a COUNT(*) query, and asks the user for a filter when the count
   * exceeds the tools-settings limit. It then runs the full query unless the filter asks for no
   * rows. For example, a limit of 500 and a cached count of 800 bring up the filter prompt; a
   * limit of 0 never does.
   */
  @Override
  public Context getChildren(Vector children,NavFilterCriteria criteria,Retryable retryable)
  {
    CommonTrace trace = null;
    if(CommonTrace.isTrace()) { trace = CommonTrace.create("db2_390", "View", this, "getChildren(Vector children, NavFilterCriteria criteria, Retryable retry)", new Object[]{children,criteria,retryable}); } // if

    Connection     conn;
    NavFilterCriteria filter      = null;
    Context        context;

    // Spinning Gears
    if( spinningGearsStatusInterface != null ) {
      spinningGearsStatusText = CmStringPool.get(278);
      spinningGearsStatusInterface.setGearsStatusText(spinningGearsStatusText);
    }

    // If the filter object associated with a container object has
    // an active filter set, setup the filter criteria for the query.
    //
    filter = getPrefilterCriteria();

    // One-element array used as an out parameter by getChildCount.
    int[] iCount = new int[1]; // Used to store the count of the objects.

    // The retryable may be null, as in the two-argument overload.
    context = new Context(retryable);

    // Get a connection
   conn = subsystem.getConnection(context);
   if (context.getException() != null)
   {
     CommonTrace.write(trace, context.getException());
     return (Context) CommonTrace.exit(trace, context);
   }

    if (filter == null) {

      // A Navigator caller gives its frame to the filter handler, presumably as the owner of any
      // filter dialog.
      if(retryable instanceof Navigator) {
        filter = new NavFilterCriteria( new NavFilterHandler(((Navigator)retryable).getFrame()));
      } else {
        filter = new NavFilterCriteria( new NavFilterHandler());
      }

      // Matches the filter's delimiter and escape character to this subsystem before it produces
      // SQL.
      filter.setDelimiter(getDelimiter());
      filter.setEscCh(getEscCh());

      // -1 means no count is cached yet for this subsystem and class.
      int dataCacheCount = getCachedRowCount();
      if (dataCacheCount < 0) {
	// build the sql statement to get a count of objects
	context.setSQL(this.buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), null, filter));

	// Runs the COUNT(*) form, which leaves SYSVIEWS out so it counts one row per view.
	this.getChildCount(context, iCount);

	if (context.getException() != null)
	  {
	    CommonTrace.write(trace, context.getException());
	    subsystem.freeConnection(conn);
	    return (Context) CommonTrace.exit(trace, context);
	  }
	// Storing the count lets later expansions skip the COUNT(*) query.
	setCachedRowCount(iCount[0]);
      } else {
	iCount[0]=dataCacheCount;
      }

      // The filter-count limit comes from the shared tools settings of the control center frame.
      ToolsSettings      toolsettings   = ToolsSettings.getSingleInstance(
                                               (NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(ControlCenterAction.getSharedInstance()));
      int                filterCount    = toolsettings.getFilterCount();
      // check to see whether the count is greater than the filter count set in the tools settings.
      if ( filterCount > 0 && iCount[0] > filterCount) {

        // if so, prompt the user to select a filter criteria
        //
        filter.obtainFilter(this);
      }
    } // End of if (filter == null)

    // check to see if a filter is defined for the container. If so, set the isPrefiltered flag
    // to true so that the container's icon shows it is filtered.
    //
    if ((getFilter() != null))
      setIsPrefiltered(true);
    else
      setIsPrefiltered(false);

    // build the sql statement to get the objects
    context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, filter));

    // if the filter object does not indicate that zero rows should be returned, then obtain the objects.
    //
    if (filter.getWhereClause() == null || !filter.getWhereClause().equals("0 > 1") ) {
      //
      // Cache the row count when the list is not prefiltered.
      if (!isPrefiltered())
	cacheCount = true;
      // Spinning Gears
      if(spinningGearsStatusInterface != null) {
        // Set only when the where clause is not the "0 > 1" form, which marks a request for no
        // rows.
        spinningGearsStatusText = CmStringPool.get(277);
        spinningGearsStatusInterface.setGearsStatusText(spinningGearsStatusText);
      }
      // Runs on the same context and connection; when the list is not prefiltered, cacheCount
      // makes this run replace the cached count with the number of rows read.
      this.getChildren(context,children);
    }

    // Spinning Gears
    if( spinningGearsStatusInterface != null ) {
      spinningGearsStatusText = CmStringPool.get(279);
      spinningGearsStatusInterface.setGearsStatusText(spinningGearsStatusText);
    }

    // Freed after the listing and after the early return on a failed count query, which frees it
    // too.
    subsystem.freeConnection(conn);
    return (Context) CommonTrace.exit(trace, context);
  }


  /**
   * Lists views related to o and matching f on a fresh connection; unlike the folder listing it
   * skips counting, caching and any filter prompt.
   */
  @Override
  public Context findChildren(Vector v,Object o,NavFilterCriteria f,Retryable r)
  {
    CommonTrace trace = null;
    if(CommonTrace.isTrace()) { trace = CommonTrace.create("db2_390", "View", this, "findChildren(Vector children, Object relatedTo, NavFilterCriteria criteria, Retryable retryable)", new Object[]{v,o,f,r}); } // if

    Connection     conn;
    Context        context;

    context = new Context(r);

    // Get a connection
    conn = subsystem.getConnection(context);
    if (context.getException() != null)
    {
      CommonTrace.write(trace, context.getException());
      return (Context) CommonTrace.exit(trace, context);
    }

    // build the sql statement to get the objects
    context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), o, f));
    this.getChildren(context,v);

    subsystem.freeConnection(conn);
    return (Context) CommonTrace.exit(trace, context);
  }

  /**
   * With no related object this lists every view matching f.
   */
  @Override
  public Context findChildren(Vector v,NavFilterCriteria f,Retryable r) {
    return findChildren(v, null, f, r);
  }


  /**
   * Leaves the selectCounts flag false, so the full row query is returned.
   */
  public String buildListSQL(String delimiter,Object o,NavFilterCriteria f,boolean reverseDep)
  {
    return buildListSQL(false, delimiter,o,f,reverseDep);
  }

  /**
   * Default form: full row query, forward dependency direction.
   */
  @Override
  public String buildListSQL(String delimiter,Object o,NavFilterCriteria f)
  {
    return buildListSQL(false, delimiter,o,f,false);
  }

  /**
   * Builds both a COUNT(*) query over countFrom and a full row query joining SYSVIEWS as B, and
   * returns one of them according to selectCounts. The related object o chooses a third catalog
   * table C and the join that ties views to it. The full select lists ten columns whose positions
   * getChildren and refreshDetails read by number, so their order must not change; the ORDER BY on
   * B.SEQNO keeps each view's text pieces together.
   */
  public String buildListSQL(boolean selectCounts, String delimiter,Object o,NavFilterCriteria f, boolean reverseDep) {
    // Positions 1 to 10 are read by index: 7 is the text piece and 10 is SEQNO, which drives the
    // row folding.
    String         fullColumns    = "A.NAME, A.CREATOR, A.CREATEDBY, A.COLCOUNT, A.ENCODING_SCHEME, B.CHECK, B.TEXT, A.REMARKS, A.LABEL, B.SEQNO";
    String         filterWhere    = null;
    String         countWhere     = null;
    String         countFrom      = null;
    String         fullFrom       = null;
    String         filterSQL      = null;
    String         fullSQL        = null;
    String         countSQL       = null;

    // The filter takes this object's delimiter and escape character before its SQL part is
    // produced.
    if (f != null) {
      f.setDelimiter(getDelimiter());
      f.setEscCh(getEscCh());
      filterSQL=f.getSQLPart();
    }
    // The related object decides the catalog tables joined; for a view, reverseDep selects the opposite dependency direction.
    if (o == null)
    {
      // No related object: every view in the catalog, with B joined on name and creator.
      countFrom         = subsystem.getSysSchema() + ".SYSTABLES A";
      fullFrom          = subsystem.getSysSchema()+ ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWS B";
      countWhere        = "A.TYPE=" + delimiter + "V" + delimiter;
      filterWhere       = "A.TYPE=" + delimiter + "V" + delimiter + " AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR";
    }
    else if (o instanceof Alias)
    {
      // Views that an alias C points to; the alias row is matched by C.NAME and C.CREATOR, and its
      // target is C.TBNAME and C.TBCREATOR.
      countFrom =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSTABLES C";
      fullFrom  =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWS B, " + subsystem.getSysSchema() + ".SYSTABLES C";
      countWhere = "A.TYPE="          + delimiter + "V" + delimiter + " AND A.NAME=C.TBNAME AND A.CREATOR=C.TBCREATOR AND " +
                   "C.TYPE="          + delimiter + "A" + delimiter + " AND C.NAME=" + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter + " " +
                   "AND C.CREATOR="   + delimiter + DB2id.undelimited(((Alias)o).getAuthid(), delimiter) + delimiter;
      filterWhere = "A.TYPE="         + delimiter + "V" + delimiter + " AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR AND " +
                    "A.NAME=C.TBNAME AND A.CREATOR=C.TBCREATOR AND " +
                    "C.TYPE="         + delimiter + "A" + delimiter + " AND C.NAME=" + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter + " " +
                    "AND C.CREATOR="   + delimiter + DB2id.undelimited(((Alias)o).getAuthid(), delimiter) + delimiter;
    }
    else if (o instanceof Package)
    {
      // Views a package depends on, matched in SYSPACKDEP by collection id and package name, with
      // BTYPE V.
      countFrom =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSPACKDEP C";
      fullFrom  =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWS B, " + subsystem.getSysSchema() + ".SYSPACKDEP C";
      countWhere = "A.TYPE="          + delimiter + "V" + delimiter + " AND A.NAME=C.BNAME AND A.CREATOR=C.BQUALIFIER AND " +
                   "C.BTYPE="         + delimiter + "V" + delimiter + " AND " +
                   "C.DCOLLID="	     + delimiter + DB2id.undelimited(((Package)o).getCollId(), delimiter) + delimiter + " AND " +
                   "C.DNAME="	     + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter;
      filterWhere = "A.TYPE="         + delimiter + "V" + delimiter + " AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR AND " +
                    "A.NAME=C.BNAME AND A.CREATOR=C.BQUALIFIER AND " +
                    "C.BTYPE="        + delimiter + "V" + delimiter + " AND " +
                    "C.DCOLLID="       + delimiter + DB2id.undelimited(((Package)o).getCollId(), delimiter) + delimiter + " AND " +
                    "C.DNAME="        + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter;
    }
    else if (o instanceof Plan)
    {
      // Views a plan depends on, matched in SYSPLANDEP by plan name only, with BTYPE V.
      countFrom =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSPLANDEP C";
      fullFrom  =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWS B, " + subsystem.getSysSchema() + ".SYSPLANDEP C";
      countWhere = "A.TYPE="          + delimiter + "V" + delimiter + " AND A.NAME=C.BNAME AND A.CREATOR=C.BCREATOR AND " +
                   "C.BTYPE="        + delimiter + "V" + delimiter + " AND " +
                   "C.DNAME="	      + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter;
      filterWhere = "A.TYPE="        + delimiter + "V" + delimiter + " AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR AND " +
                    "A.NAME=C.BNAME AND A.CREATOR=C.BCREATOR AND " +
                    "C.BTYPE="        + delimiter + "V" + delimiter +  " AND " +
                    "C.DNAME="        + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter;
    }
    else if (o instanceof Table)
    {
      // Views built on table o: SYSVIEWDEP rows whose base side is table o, with the view on the
      // dependent side.
      countFrom =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWDEP C";
      fullFrom  =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWS B, " + subsystem.getSysSchema() + ".SYSVIEWDEP C";
      countWhere = "A.TYPE="          + delimiter + "V" + delimiter + " AND A.NAME=C.DNAME AND A.CREATOR=C.DCREATOR AND " +
                   "C.BTYPE="        + delimiter + "T" + delimiter + " AND " +
                   "C.BNAME="	      + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter)  + delimiter + " AND " +
                   "C.BCREATOR="      + delimiter + DB2id.undelimited(((Table)o).getAuthid(), delimiter)    + delimiter;
      filterWhere = "A.TYPE="        + delimiter + "V" + delimiter + " AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR AND " +
                    "A.NAME=C.DNAME AND A.CREATOR=C.DCREATOR AND " +
                    "C.BTYPE="        + delimiter + "T" + delimiter + " AND " +
                    "C.BNAME="        + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter + " AND " +
                    "C.BCREATOR="     + delimiter + DB2id.undelimited(((Table)o).getAuthid(), delimiter) + delimiter;
    }
    else if (o instanceof Catalog)
    {
      // Same shape as the table case, but the base creator comes from the Catalog object's creator
      // field.
      countFrom =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWDEP C";
      fullFrom  =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWS B, " + subsystem.getSysSchema() + ".SYSVIEWDEP C";
      countWhere = "A.TYPE="          + delimiter + "V" + delimiter + " AND A.NAME=C.DNAME AND A.CREATOR=C.DCREATOR AND " +
                   "C.BTYPE="        + delimiter + "T" + delimiter + " AND " +
                   "C.BNAME="	      + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter)  + delimiter + " AND " +
                   "C.BCREATOR="      + delimiter + DB2id.undelimited(((Catalog)o).creator, delimiter) + delimiter;
      filterWhere = "A.TYPE="        + delimiter + "V" + delimiter + " AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR AND " +
                    "A.NAME=C.DNAME AND A.CREATOR=C.DCREATOR AND " +
                    "C.BTYPE="        + delimiter + "T" + delimiter + " AND " +
                    "C.BNAME="	      + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter + " AND " +
                    "C.BCREATOR="	      + delimiter + DB2id.undelimited(((Catalog)o).creator, delimiter) + delimiter;

    }
    else if (o instanceof View)
    {
      // Forward direction: views whose SYSVIEWDEP base is view o, meaning views built on o.
      if (!reverseDep){
        countFrom =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWDEP C";
        fullFrom  =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWS B, " + subsystem.getSysSchema() + ".SYSVIEWDEP C";
        countWhere = "A.TYPE="          + delimiter + "V" + delimiter + " AND A.NAME=C.DNAME AND A.CREATOR=C.DCREATOR AND " +
                     "C.BTYPE="        + delimiter + "V" + delimiter + " AND " +
                     "C.BNAME="	      + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter)  + delimiter + " AND " +
                     "C.BCREATOR="      + delimiter + DB2id.undelimited(((View)o).getAuthid(), delimiter)  + delimiter;
        filterWhere = "A.TYPE="        + delimiter + "V" + delimiter + " AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR AND " +
                      "A.NAME=C.DNAME AND A.CREATOR=C.DCREATOR AND " +
                      "C.BTYPE="        + delimiter + "V" + delimiter  + " AND " +
                      "C.BNAME="        + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter + " AND " +
                      "C.BCREATOR="	      + delimiter + DB2id.undelimited(((View)o).getAuthid(), delimiter) + delimiter;
      }
      else
      {
        // Reverse direction: o is matched on the dependent side, so the result is the views o
        // itself is built on.
        countFrom =  subsystem.getSysSchema() + ".SYSTABLES A," + subsystem.getSysSchema() +".SYSVIEWDEP C";
        fullFrom =  subsystem.getSysSchema() +  ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWS B, " + subsystem.getSysSchema() + ".SYSVIEWDEP C";
        countWhere = "A.TYPE="          + delimiter + "V" + delimiter + " AND A.NAME=C.BNAME AND A.CREATOR=C.BCREATOR AND " +
                     "C.BTYPE="        + delimiter + "V" + delimiter + " AND " +
                     "C.DNAME="	      + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter)  + delimiter + " AND " +
                     "C.DCREATOR="	    + delimiter + DB2id.undelimited(((View)o).getAuthid(), delimiter) + delimiter;
        filterWhere = "A.TYPE="        + delimiter + "V" + delimiter + " AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR AND " +
                      "A.NAME=C.BNAME AND A.CREATOR=C.BCREATOR AND " +
                      "C.BTYPE="        + delimiter + "V" + delimiter + " AND " +
                      "C.DNAME="	      + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter)  + delimiter + " AND " +
                      "C.DCREATOR="	    + delimiter + DB2id.undelimited(((View)o).getAuthid(), delimiter) + delimiter;

      }
    }
    else if (o instanceof Synonym)
    {
      // Views a synonym C refers to, matched by synonym name and creator.
      countFrom =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSSYNONYMS C";
      fullFrom  =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWS B, " + subsystem.getSysSchema() + ".SYSSYNONYMS C";
      countWhere = "A.TYPE="          + delimiter + "V" + delimiter + " AND A.NAME=C.TBNAME AND A.CREATOR=C.TBCREATOR AND " +
                   "C.NAME="	      + delimiter  + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter + " AND " +
                   "C.CREATOR="	      + delimiter + DB2id.undelimited(((Synonym)o).getAuthid(), delimiter) + delimiter;
      filterWhere = "A.TYPE="         + delimiter + "V" + delimiter + " AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR AND " +
                    "A.NAME=C.TBNAME AND A.CREATOR=C.TBCREATOR AND " +
                    "C.NAME="	      + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter + " AND " +
                    "C.CREATOR="	  + delimiter + DB2id.undelimited(((Synonym)o).getAuthid(), delimiter) + delimiter;
    }
    else if (o instanceof DBUser)
    {
      // Views whose creator equals the user's name.
      countFrom =  subsystem.getSysSchema() + ".SYSTABLES A";
      fullFrom  =  subsystem.getSysSchema() + ".SYSTABLES A, " + subsystem.getSysSchema() + ".SYSVIEWS B";
      countWhere = "A.TYPE="          + delimiter + "V" + delimiter + " AND " +
                   "A.CREATOR="	      + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter;
      filterWhere = "A.TYPE="        + delimiter + "V" + delimiter + " AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR AND " +
                    "A.CREATOR="	 + delimiter + DB2id.undelimited(((NavObject)o).getName(), delimiter) + delimiter;
    }

    // Each part is wrapped in parentheses so an OR inside one cannot leak out of the AND that
    // joins them.
    if (filterWhere != null )
    {
      filterWhere  = "(" + filterWhere + ")";
    }
    if (countWhere != null )
    {
      countWhere  = "(" + countWhere + ")";
    }
    if (filterSQL != null )
    {
      filterSQL  = "(" + filterSQL + ")";
    }

    // Always true here, since fullSQL starts null; the four branches cover each pairing of the
    // join condition and the filter part.
    if (null == fullSQL)
    {
      // For every related-object type handled above filterWhere is set, so the first two branches
      // run only for an object type not listed; with o and f null the result is "SELECT ... WHERE
      // (A.TYPE=dVd AND A.NAME=B.NAME AND A.CREATOR=B.CREATOR) ORDER BY ...".
      if (filterWhere == null && filterSQL == null)
      {
        // FOR FETCH ONLY WITH UR makes the catalog read read-only at uncommitted-read isolation.
        fullSQL = "SELECT " + fullColumns + " FROM " + fullFrom + " " +
                  "ORDER BY A.CREATOR, A.NAME, B.SEQNO  FOR FETCH ONLY WITH UR";
      }
      else if (filterWhere == null && filterSQL!= null)
      {
        fullSQL = "SELECT " + fullColumns + " FROM " + fullFrom + " " +
                  "WHERE " + filterSQL + " ORDER BY A.CREATOR, A.NAME, B.SEQNO  FOR FETCH ONLY WITH UR";
      }
      else if (filterWhere != null && filterSQL == null)
      {
        fullSQL = "SELECT " + fullColumns + " FROM " + fullFrom + " " +
                  "WHERE " + filterWhere + " ORDER BY A.CREATOR, A.NAME, B.SEQNO  FOR FETCH ONLY WITH UR";
      }
      else if (filterWhere != null && filterSQL != null)
      {
        fullSQL = "SELECT " + fullColumns + " FROM " + fullFrom + " " +
                  "WHERE " + filterWhere + " AND " + filterSQL + " ORDER BY A.CREATOR, A.NAME, B.SEQNO  FOR FETCH ONLY WITH UR";
      }
    }

    // Same four cases as the full query, but built on countFrom and countWhere, which leave out
    // SYSVIEWS.
    if (null == countSQL)
    {
      if (countWhere == null && filterSQL == null)
      {
        countSQL = "SELECT COUNT(*) FROM " + countFrom + " FOR FETCH ONLY WITH UR";
      }
      else if (countWhere == null && filterSQL!= null)
      {
        countSQL = "SELECT COUNT(*) FROM " + countFrom + " WHERE " + filterSQL + " FOR FETCH ONLY WITH UR";
      }
      else if (countWhere != null && filterSQL == null)
      {
        countSQL = "SELECT COUNT(*) FROM " + countFrom + " WHERE " + countWhere + " FOR FETCH ONLY WITH UR";
      }
      else if (countWhere != null && filterSQL != null)
      {
        countSQL = "SELECT COUNT(*) FROM " + countFrom + " WHERE " + countWhere + " AND " + filterSQL + " FOR FETCH ONLY WITH UR";
      }
    }

    if (selectCounts)
      return countSQL;
    else
      return fullSQL;
  }

  /**
   * Forward dependency direction with a chosen query kind.
   */
  public String buildListSQL(boolean selectCounts, String delimiter,Object o,NavFilterCriteria f) {
    return buildListSQL(selectCounts, delimiter,o,f, false);
  }

  /**
   * Fills seven slots in detailColumns order, so data must hold at least seven entries; the view
   * itself goes first so the name column can show the object.
   */
  @Override
  public void getData(Object[]  data,Object extra)
  {
    data[0] = this;
    data[1] = creator;
    data[2] = createdBy;
    data[3] = new Integer(colCount);
    data[4] = encodeScheme;
    data[5] = checkopt;
    data[6] = label;
  }

  @Override
  public Subsystem getSubsystem()
  {
    return subsystem;
  } //public Subsystem getSubsystem()

  /**
   * The attach handler is the system that owns the subsystem.
   */
  @Override
  public AttachHandlerInterface getAttachHandlerInterface()
  {
     return getSubsystem().getSystem();
  }

  /**
   * Every instance shares the same static column set.
   */
  @Override
  public ContainerColumn[] getColumns(Object instance)
  {
    return detailColumns;
  } //public ContainerColumn[] getColumns(Object instance)

  /**
   * A folder records whether a filter is active before delegating, so the parent can choose a
   * filtered folder icon; a single view always gets the view icon.
   */
  @Override
  public Icon getIcon(int open)
  {
    if (isContainer) {
        /**
         * If the filter object associated with the container contains
         * an active filter, then use a different folder icon.
         */
        if ((getFilter() != null))
          setPrefiltered(true);
        else
          setPrefiltered(false);
        return super.getIcon(open);
    }
    else
      return loadIcon(ImageRepository.VIEW_UNMONITORED);
  }

  /**
   * Returns true even for folder instances.
   */
  public boolean isLeaf()
  {
    return true;
  }

  /**
   * The authorization id of a view is its creator.
   */
  public String getAuthid()
  {
   return creator;
  }

  @Override
  public String[][] getSQLObjectTypes(){return stringTable;}

  /**
   * Copies the first column of stringTable into a new array, one entry per row.
   */
  @Override
  public String[] getFindObjectTypes()
  {
    String[] s = new String[stringTable.length];
    for(int i = 0;i < s.length;i++) {s[i] = stringTable[i][0];} // for
    return s;
  } //public String[] getFindObjectTypes()

  public String getSqlStmt()	 {return sqlstmt;}
  public String getCheckOpt() {return checkopt;}
  public String getComment()	{return comment;}
  public String getLabel()	 {return label;}
  /**
   * Delimiter and escape character are looked up per subsystem through CMDef390.
   */
  @Override
  public char   getDelimiter(){return CMDef390.getDelimiter(getSubsystem());}
  public char   getEscCh()    {return CMDef390.getEscCh(getSubsystem());}

  /**
   * Parallel to getRelatedObjectKeys by index; View appears twice, at 5 and 6, and the key at 5
   * makes getRelatedObjects use the reverse dependency direction.
   */
  public String[] getRelatedObjectTypes()
  {
    String[] name      = new String[7];


    name[0] = "db2_390.Alias";
    name[1] = "db2_390.Package";
    name[2] = "db2_390.Plan";
    name[3] = "db2_390.Synonym";
    name[4] = "db2_390.Table";
    name[5] = "db2_390.View";
    name[6] = "db2_390.View";


    return name;
  }

  public String[] getRelatedObjectKeys()
  {
    String[] key      = new String[7];


    key[0] = D390StringPool.get(1323);
    key[1] = D390StringPool.get(1324);
    key[2] = D390StringPool.get(1325);
    key[3] = D390StringPool.get(1326);
    key[4] = D390StringPool.get(1327);
    key[5] = D390StringPool.get(1328);
    key[6] = D390StringPool.get(1329);


    return key;
  }

  /**
   * Lists objects related to this view for a given key. The key at index 5 of getRelatedObjectKeys
   * lists views this view is built on; any other key creates the related class by reflection
   * through its (Subsystem, String) constructor and lets it build a list query relative to this
   * view.
   */
  @Override
  public Context getRelatedObjects(String  key,String  relatedObject,Vector  children,Retryable retryable)
  {
    CommonTrace trace = null;
    if(CommonTrace.isTrace()) { trace = CommonTrace.create("db2_390", "View", this, "getRelatedObjects(String key, String relatedType, Vector objects, Retryable retry)", new Object[]{key,relatedObject,children,retryable}); } // if

    Connection             c;
    // The retryable is attached only when given, so a null argument leaves the context as
    // constructed.
    Context                context       = new Context();

    if (retryable != null)
      context.setRetryable(retryable);

    //*** get a connection ***//
    c = subsystem.getConnection(context);
    if (context.getException() != null)
    {
       CommonTrace.write(trace, context.getException());
       return (Context) CommonTrace.exit(trace, context);
    }

    // Compares references, so this branch runs only when key is the same String instance the pool
    // returns.
    if (key == D390StringPool.get(1328))
    {
      View v = new View(subsystem,"");
      // Passes true for reverseDep, so o is matched on the dependent side of SYSVIEWDEP.
      context.setSQL(v.buildListSQL(subsystem.getZParms(context).getSQLDELI(), this, null, true));
      v.getChildren(context,children);
    }
    else
    {
      ShowRelatedTargetInterface  newObject;
      try {
        newObject = (ShowRelatedTargetInterface) Class.forName(relatedObject).getConstructor(new Class[]{Subsystem.class, String.class}).newInstance(new Object[]{subsystem, ""});
      }
      catch (Exception e) {
        // A reflection failure frees the connection and returns the context without setting an
        // exception on it.
        CommonTrace.catchBlock(trace);
        subsystem.freeConnection(c);
        return (Context) CommonTrace.exit(trace, context);
      }
      context.setSQL(newObject.buildListSQL(subsystem.getZParms(context).getSQLDELI(), this, null));
      newObject.getChildren(context,children);
    }
    subsystem.freeConnection(c);

    return (Context) CommonTrace.exit(trace, context);
  }

  /**
   * Runs the COUNT(*) query already on context and stores column 1 of the last row in count[0]; an
   * empty result leaves count[0] unchanged, which is 0 for a new int[1].
   */
  public Context getChildCount(Context context, int[] count)
  {
    CommonTrace trace = null;
    if(CommonTrace.isTrace()) { trace = CommonTrace.create("db2_390", "View", this, "getChildCount(Context context, int childCount[])", new Object[]{context,count}); } // if

    new SQLExecute(context).run();

    if (context.getException() != null)
    {
      CommonTrace.write(trace, context.getException());
      return (Context) CommonTrace.exit(trace, context);
    }

    ResultSet set = context.getResultSet();
    try
    {
      while (set.next())
      {
        count[0] = set.getInt(1);
      }
      context.getStatement().close();
    } catch (Exception e) {
      CommonTrace.catchBlock(trace);
      context.setException(e);
      CommonTrace.write(trace, context.getException());
      closeStatement(context);
      return (Context) CommonTrace.exit(trace, context);
    }

    CommonTrace.write(trace, "COUNT of children = " + count[0]);

    return (Context) CommonTrace.exit(trace, context);
  } //public Context getChildCount(Context context, int count[])

  /**
   * Joins the subsystem full name, the trimmed creator when it is not blank, and the view name;
   * for example "SUB - ADM - V1", or "SUB - V1" with no creator.
   */
  @Override
  public String getFullName()
  {
    String name = subsystem.getFullName();
    if (getAuthid() != null && getAuthid().trim().length() > 0)
      name += " - " + getAuthid().trim();
    name += " - " + getName();
    return name;
  }

  /**
   * Loads the view's columns in brief form, turns them into display columns, then asks
   * SampleContentsFunc for a result set of sample rows and gives both to tc. A column-load failure
   * returns that context before any rows are fetched.
   */
  public CommonContext getTableContents(TableContents tc)
  {
    CommonTrace trace = null;
    if(CommonTrace.isTrace()) { trace = CommonTrace.create("db2_390", "View", this, "getTableContents(TableContents contents)", new Object[]{tc}); } // if


    Retryable     retryable = null;

    Vector v = new Vector();
    Vector w = new Vector();

    TableColumn tc390 = new TableColumn(this);
    tc390.setFullInfo(false);
    Context contextColumns = tc390.getChildren(v, null, retryable);
    if (contextColumns.getException() != null)
    {
      CommonTrace.write(trace, contextColumns.getException());
      return (CommonContext) CommonTrace.exit(trace, contextColumns);
    }

    int sz = v.size();
    ContainerColumn[] ccs = new ContainerColumn[sz];

    // Width rules: DATE 12, TIME 9, TIMESTMP 30, and any other type min(length, 18) + 6, so a
    // 40-character column gets 24 and a 4-character one gets 10.
    for(int i=0;i < sz;i++)
    {
      TableColumn c = (TableColumn)v.elementAt(i);

      String s = c.getType();
      if(s.equals("DATE"))
      {
        int columnWidth = 12;
        ccs[i] = new ContainerColumn(c.getName(), String.class, columnWidth);
      }
      else if(s.equals("TIME"))
      {
        int columnWidth = 9;
        ccs[i] = new ContainerColumn(c.getName(), String.class, columnWidth);
      }
      else if(s.equals("TIMESTMP"))
      {
        int columnWidth = 30;
        ccs[i] = new ContainerColumn(c.getName(), String.class, columnWidth);
      }
      else
      {
        int len = c.getLen();
        if (len > 18)
          len = 18;
        ccs[i] = new ContainerColumn(c.getName(), String.class, len + 6);
      }
    }
      // The column headers are set before the row query, so tc already has its columns if the
      // query fails.
      tc.setColumnNames(ccs);
    Context context = new Context(retryable);

    // Passes the column list gathered above and the number 200 to SampleContentsFunc.
    ResultSet rs = SampleContentsFunc.getChildren(this, v, 200, context);
    if (context.getException() != null) {
      CommonTrace.write(trace, context.getException());
      return (CommonContext) CommonTrace.exit(trace, context);
    }
    tc.setResultSet(rs);

    return (CommonContext) CommonTrace.exit(trace, context);

  }

  ////////////////////////////////////////////////////////////////////
  // PluginInfoInterface methods
  ///////////////////////////////////////////////////////////////////
  @Override
  public int getPluginObjectType() {
    // 50 = view folder, 51 = single view
    if (isContainer())
      return 50;
    else
      return 51;
  }

  /**
   * Uses the full name, which includes subsystem and creator.
   */
  public String getPluginObjectName() {
    return( getFullName() );
  }

  /**
   * The only parent reported is the subsystem, and none when it is null.
   */
  @Override
  public java.util.Vector getParentsForObject() {
    Vector vector = new Vector();

     if (subsystem != null)
       vector.addElement(subsystem);

    return( vector );
  }//getParentsForObject()

  /**
   * Used by create to trace the object's state before building SQL.
   */
  @Override
  public String toString()
  {
      return("VIEW object: name=" + getName() +
                     ", creator=" + creator +
                     ", createdBy=" + createdBy +
                     ", comment=" + comment +
                     ",label=" + label +
                     ", colCount=" + colCount +
                     ", checkopt=" + checkopt +
                     ", encodeScheme=" + encodeScheme + ", sqlstmt=" + sqlstmt);

  }//toString

  /**
   * Builds the popup menu in a fixed order, with empty NavAction entries as separators, marks the
   * first entry (open) as the default, and lets PluginRepository adjust the final list.
   */
  @Override
  public synchronized NavAction[] getPopupActions()
  {
    NavAction             a;
    Vector                actions           = new Vector();


      a = new OpenDb2ZosViewAction(false);
      actions.addElement(a);

	a = new NewEmbeddedEditorNavZosAction();
	actions.addElement(a);


      a = new AlterView(D390StringPool.get( 129));
      a.setMnemonic(D390StringPool.getMnemonic(129));
      actions.addElement(a);

	a = new Drop(D390PopUpMenuStrings.MENU_DROP);
	a.setMnemonic(D390PopUpMenuStrings.MENU_DROP_MNEM);
	((Drop)a).setShowSQLDialogButtonAdapter( new ShowSQLDialogButtonAdapterNone());
	actions.addElement(a);

      actions.addElement(new NavAction());

      a = new DisplayPrivileges(D390StringPool.get(181));
      a.setMnemonic(D390StringPool.getMnemonic(181));
      actions.addElement(a);

      actions.addElement(new NavAction());

      a = new ShowViewColumn(D390StringPool.get(224));
      a.setMnemonic(D390StringPool.getMnemonic(224));
      actions.addElement(a);

      actions.addElement(new NavAction());
      a = new ShowRelated(D390StringPool.get(223));
      a.setMnemonic(D390StringPool.getMnemonic(223));
      ((ShowRelated)a).setShowSQLDialogButtonAdapter(new ShowSQLDialogButtonAdapterNone());
      actions.addElement(a);




    // Copies the vector into an array because updateActions takes NavAction[].
    int sz = actions.size();
    NavAction[] navActions = new NavAction[sz];
    for(int i=0;i < sz;i++) { navActions[i] = (NavAction)actions.elementAt(i); } // for

    //set first menuitem to be the default
    navActions[0].setDefault(true);

    return(PluginRepository.updateActions(navActions, this));
  } // getPopupActions

  /**
   * The subsystem's long key plus this object's short key.
   */
  @Override
  public String getLongKey()
  {
    return getSubsystem().getLongKey()+" - "+getShortKey();
  }

  /**
   * The schema of a view is its creator.
   */
  public String getSchemaName()
  {
    return( getAuthid() );
  }

  public Connection getConnection(Context context)
  {
    return(subsystem.getConnection(context));
  }//getConnection()

  /**
   * Returns true whatever the subsystem does with the connection.
   */
  public boolean freeConnection(Connection con)
  {
    subsystem.freeConnection(con);

    return(true);
  }//freeConnection(Connection con)

  public NavFilterCriteria getSampleContentsPreFilterCriteria(JFrame parent, boolean bCheckToolsSettingsFilterCount){
      return getSampleContentsPreFilterCriteria(parent, bCheckToolsSettingsFilterCount, null);
  } // getSampleContentsPreFilterCriteria

  /**
   * Sets the given filter as the prefilter, then, only when bCheckToolsSettingsFilterCount is
   * false, shows the filter dialog and returns the prefilter criteria read after setVisible; when
   * it is true no dialog is shown and null is returned.
   */
  public NavFilterCriteria getSampleContentsPreFilterCriteria(JFrame parent, boolean bCheckToolsSettingsFilterCount, NavFilterCriteria filter){
    CommonTrace trace = null;
    if(CommonTrace.isTrace()) { trace = CommonTrace.create("db2_390", "View", this, "getSampleContentsPreFilterCriteria(JFrame parent, boolean bCheckToolsSettingsFilterCount, NavFilterCriteria filter)", new Object[]{parent,new Boolean(bCheckToolsSettingsFilterCount),filter}); } // if

    NavFilterCriteria  result = null;

    //
    // Set initial prefilter.
    //
    setPrefilterCriteria(filter);

    // Do process flow that brings up prefilter dialog
    //

      ToolsSettings toolsettings = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(ControlCenterAction.getSharedInstance()));
      long filterCountTol = toolsettings.getFilterCount();
      if ( !bCheckToolsSettingsFilterCount ){
        boolean bCachedSupported = true;
        // The cached option is offered to the dialog only for DB2 versions above version 6.
        if (getSubsystem().getDB2Version() <= Subsystem.DB2VERSION_6)
          bCachedSupported = false;

        FilterPropertiesDialog filterDialog = new FilterPropertiesDialog(parent, this, bCachedSupported, filter, false, true);
        filterDialog.setVisible(true);
        filterDialog.setInitialFocus();
        result = getPrefilterCriteria();
      }
      return (NavFilterCriteria)CommonTrace.exit(trace, result);
  } // getSampleContentsPreFilterCriteria


  /**
   * Cache key is the subsystem long key plus ":" plus this class name, in slot 6, so every View of
   * one subsystem shares one count; for example "KEY:db2_390.View".
   */
  private void setCachedRowCount(int iCount) {
      GenericObjectVectorSettings cache = GenericObjectVectorSettings.getSingleInstance();
      String key = getSubsystem().getLongKey() + ":" + getClass().getName();
      cache.put(key, 6, new Integer(iCount));
  } // setCachedRowCount

  /**
   * Reads the same key and slot as setCachedRowCount, returning -1 when nothing is stored.
   */
  private int getCachedRowCount() {

    int rowCount = -1;
    GenericObjectVectorSettings cache = GenericObjectVectorSettings.getSingleInstance();
    String key = getSubsystem().getLongKey() + ":" + getClass().getName();
    // get count from generic object vector settings
      Object objRowCount = cache.get(key, 6);
      if (objRowCount != null)
	rowCount = ((Integer) objRowCount).intValue();
    return rowCount;
  } // getCachedRowCount

  /**
   * Clears v and fills it with full column information; returns null without a lookup when v is
   * null.
   */
  private Context getViewColumns(Retryable retryable, Vector v) {
    Context context = null;
    if (v != null) {
      v.clear();
      TableColumn tc390 = new TableColumn(this);
      tc390.setFullInfo(true);
      context = tc390.getChildren(v, null, retryable);

    }
    return context;
  }

  /**
   * A folder or unnamed view uses the inherited columns; a named view offers one filter column per
   * view column, named and typed from TableColumn. The context returned by getViewColumns is not
   * examined, so a failed lookup gives an empty array.
   */
  @Override
  public common.ContainerColumn[] getCatalogColumns(FilterInterface f, String key) {
      if (isContainer() || getName().trim().length() == 0) {
        return super.getCatalogColumns(f, key);
      }

      Vector columns = new Vector();
      getViewColumns(null, columns);
      NavCatalogColumn[] catalogColumns =new  NavCatalogColumn[columns.size()];
      for (int i = 0; i < columns.size(); i++) {
        TableColumn tc = (TableColumn) columns.elementAt(i);
        catalogColumns[i] = new NavCatalogColumn(tc.getName(), tc.getTypeName(), tc.getName());
      }
      return catalogColumns;

  }

} //******************************************END View Class***********************************//
