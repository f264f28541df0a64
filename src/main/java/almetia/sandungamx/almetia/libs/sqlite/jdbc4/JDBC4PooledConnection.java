/*
 * Abstract PooledConnection base whose statement event listener methods do nothing, so listeners
 * are neither stored nor notified; concrete subclasses implement the remaining methods.
 */
package almetia.sandungamx.almetia.libs.sqlite.jdbc4;

import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

public abstract class JDBC4PooledConnection implements PooledConnection
{
    @Override
    public void addStatementEventListener(StatementEventListener in)
    {
    }

    @Override
    public void removeStatementEventListener(StatementEventListener in)
    {
    }
}
