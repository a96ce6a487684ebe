/*
 * Runs one of six catalog queries against a DB2 subsystem and appends the first column of each
 * result row to a vector supplied by the caller. query borrows a connection from the subsystem and
 * builds the SQL with buildListSQL, using the subsystem's SQL delimiter and catalog schema. It
 * runs the SQL through SQLExecute on a Context and then reads the result set into the vector. The
 * Context carries the SQL, result set, statement and any exception, and query returns it to the
 * caller instead of throwing.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.Retryable;
import com.ibm.db2.tools.conn.SQLExecute;

import common.DB2id;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavFilterCriteria;

public class QueryMisc{
	public static final int IS_PARTITION_TABLE = 1;
	public static final int IS_CLUSTER_INDEX = 2;
	public static final int IS_PARTITION_INDEX = 3;
	public static final int LIST_TABLE_CREATORS = 4;
	public static final int IS_AUXILIARY_TABLE = 5;
	public static final int LIST_PARTITIONS = 6;
	
	Subsystem subsystem;
	/**
	 * Only the five-argument query sets this field; the six-argument overload works from its own
	 * type parameter.
	 */
	int type;

	public QueryMisc(Subsystem subsystem) {
		this.subsystem = subsystem;
	}

	/**
	 * Records the query type and delegates with a null Retryable.
	 */
	public Context query(Vector vector, int type, Hashtable qual, Object relatedTo, NavFilterCriteria crit){
		this.type = type;
		return query(vector, type, qual, relatedTo, crit, null);
	}	
	
	public Context query(Vector vector, int type, Hashtable qual, Object relatedTo, NavFilterCriteria crit, Retryable retry) {
		CommonTrace t = null;
		if (CommonTrace.isTrace())
			t = CommonTrace.create("db2_390","QueryMisc",this,"query(Vector vector, int type, Hashtable qual, Object relatedTo, NavFilterCriteria criteria, Retryable retry)", new Object[] {vector, new Integer(type), qual, relatedTo, crit, retry});

		Context context = new Context(retry);
		
		// If getting the connection fails, the exception is already in the context, so query
		// returns before any SQL is built or run.
		Connection con = subsystem.getConnection(context);
		if (context.getException() != null) { 
			CommonTrace.write(t, context.getException());	
			// dealt with in context, return
			return (Context)CommonTrace.exit(t, context);
		}
		
		// Build the list sql
		String sql = buildListSQL(subsystem.getZParms(context).getSQLDELI(), type, qual, relatedTo, crit);
				
		// set the sql into the context
		context.setSQL(sql);
		
		// execute the retryable sql runnable
		new SQLExecute(context).run(); 
		
		// check for error conditions in the retryable execution
		if (context.getException() != null) { 
			// On an execution failure the connection is handed back before returning, so the pool
			// does not lose it.
			CommonTrace.write(t, context.getException());
			subsystem.freeConnection(con); 
			return (Context)CommonTrace.exit(t, context);
		}
		
		// get the resultset from the context
		ResultSet rs = context.getResultSet();		
		
		try{
			// add the resultset to the vector
			while (rs.next()) {
				// The COUNT(*) and PARTITIONS queries return integers and are stored as Integer
				// objects, while creator names are stored as Strings. An unknown type adds
				// nothing. For example, IS_CLUSTER_INDEX on a table with one clustering index adds
				// a single Integer 1.
				switch (type) {
					case IS_PARTITION_TABLE:
					case IS_CLUSTER_INDEX:					
					case IS_PARTITION_INDEX: 
					case IS_AUXILIARY_TABLE:				
					case LIST_PARTITIONS:
						vector.addElement(new Integer(rs.getInt(1)));
						break;
					case LIST_TABLE_CREATORS:
						vector.addElement(rs.getString(1));
						break;						
					default:
						break;
				}
			}
	
			// close the statement when it is not being used
			context.getStatement().close();
		}catch(Exception e){
			// A failure while reading rows is stored in the context rather than thrown, and the
			// statement is closed through the helper. The connection is still freed below.
			CommonTrace.catchBlock(t);		
			context.setException(e);
			CommonTrace.write(t, context.getException());
			DB2MVSObject.closeStatement(context);
		}		
				
		// free the connection
		subsystem.freeConnection(con);		
		
		return (Context)CommonTrace.exit(t, context);
	}

	/**
	 * Returns null for an unknown type or a non-null relatedTo, since no branch builds SQL then.
	 * Each literal value is taken from qual (NAME, CREATOR or DBNAME), passed through
	 * DB2id.undelimited and wrapped in deli.
	 */
	public String buildListSQL(String deli, int type, Hashtable qual, Object relatedTo, NavFilterCriteria crit) {
		String sql = null;

		// the criteria's SQL part is requested but not applied to these queries
		if (crit != null) {
			crit.getSQLPart();
		}		
		
		switch (type) {
		// Finds the distinct creators of tables with TYPE T in the database named by qual DBNAME,
		// sorted by creator.
		case LIST_TABLE_CREATORS:			
			if (relatedTo == null)
				sql = "SELECT DISTINCT CREATOR FROM " + subsystem.getSysSchema() + ".SYSTABLES A" +
				" WHERE A.DBNAME =" + deli + DB2id.undelimited((String)qual.get("DBNAME"), deli) + deli +	
				" AND A.TYPE=" + deli + "T" + deli + 
				"   ORDER BY CREATOR";
			break;
		case IS_AUXILIARY_TABLE:			
			if (relatedTo == null)
				sql = "SELECT COUNT(*) FROM " + subsystem.getSysSchema() + ".SYSTABLES A " + 
				" WHERE A.NAME =" + deli + DB2id.undelimited((String)qual.get("NAME"), deli) +deli + 
				"   AND A.CREATOR = " + deli+ DB2id.undelimited((String)qual.get("CREATOR"), deli) +deli+ 
				"   AND A.TYPE = 'X' "; 
				
			break;			
		case IS_CLUSTER_INDEX:
			if (relatedTo == null)
				sql = "SELECT COUNT(*) FROM " + subsystem.getSysSchema() + ".SYSINDEXES A" +
				" WHERE A.TBNAME =" + deli + DB2id.undelimited((String)qual.get("NAME"), deli) +deli + 
				"   AND A.TBCREATOR = " + deli+ DB2id.undelimited((String)qual.get("CREATOR"), deli) +deli+ 
				"   AND A.CLUSTERING = " + deli+"Y"+deli;
			break;
		case IS_PARTITION_INDEX:
			if (relatedTo == null) {
				// Only rows with PARTITION <> 0 are counted, so a count above zero marks the index
				// as partitioned.
				sql = "SELECT COUNT(*) FROM " + subsystem.getSysSchema() + ".SYSINDEXPART A" +
				" WHERE A.IXNAME =" + deli + DB2id.undelimited((String)qual.get("NAME"), deli) +deli + 
				"   AND A.IXCREATOR = " + deli+ DB2id.undelimited((String)qual.get("CREATOR"), deli) +deli+ 
				"   AND A.PARTITION <> 0";
			}
			break;		
		case IS_PARTITION_TABLE:
			// Joins the table to its table space on TSNAME and DBNAME to return that table space's
			// PARTITIONS value.
			if (relatedTo == null)
				sql =
					"SELECT B.PARTITIONS FROM " + subsystem.getSysSchema() + ".SYSTABLES A, " + 
					"      " + subsystem.getSysSchema() + ".SYSTABLESPACE B " +
					"WHERE A.NAME =" + deli + DB2id.undelimited((String)qual.get("NAME"), deli) +deli + 
					"   AND A.CREATOR = " + deli+ DB2id.undelimited((String)qual.get("CREATOR"), deli) +deli + 
					"   "+
					"AND A.TSNAME = B.NAME  AND A.DBNAME = B.DBNAME";
			break;			
		case LIST_PARTITIONS:
			if (relatedTo == null)
				sql =
					"SELECT I.PARTITIONS FROM " + subsystem.getSysSchema() + ".SYSTABLESPACE AS I, "+
					subsystem.getSysSchema() + ".SYSTABLES AS T " +
					"WHERE T.NAME = "+ deli + DB2id.undelimited((String)qual.get("NAME"), deli) +deli + 
					" AND T.CREATOR = "+deli +DB2id.undelimited((String)qual.get("CREATOR"), deli) +deli + 
					" AND T.DBNAME = "+deli+DB2id.undelimited((String)qual.get("DBNAME"), deli)+deli+
					" AND I.NAME = T.TSNAME AND I.DBNAME = T.DBNAME" +
					" FOR FETCH ONLY WITH UR";
			break;
		default:
			break;
		}
		return sql;
	}
}
