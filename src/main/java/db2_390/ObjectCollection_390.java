package db2_390;

/**
 * An object that stands for a whole collection of a subsystem.
 */
public interface ObjectCollection_390
{
    Subsystem getSubsystem();
}
