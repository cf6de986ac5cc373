/*
 * Wraps an SQLiteStatement for both program-level use via the base class and update or delete
 * execution.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements WritableStatement {
   public final SQLiteStatement statement;

   public SqliteStatementWrapper(SQLiteStatement statement) {
      super(requireStatement(statement));
      this.statement = statement;
   }

   private static SQLiteStatement requireStatement(SQLiteStatement statement) {
      // Throws NullPointerException on a null statement before the base constructor receives it.
      statement.getClass();
      return statement;
   }

   public final int executeUpdateDelete() {
      // Returns the number of rows the statement changed.
      return this.statement.executeUpdateDelete();
   }
}
