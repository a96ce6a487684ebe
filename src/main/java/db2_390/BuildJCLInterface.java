package db2_390;

/**
 * Turns statements into a batch job; handed in by callers.
 */
public interface BuildJCLInterface
{
    void setControlStatement(String[] statements);

    void build();
}
