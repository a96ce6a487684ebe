// Stand-in for the host's column of a details or contents table: a name, a type and a width in characters.
package common;

public class ContainerColumn
{
    private final String name;
    private final Class type;
    private final int width;

    public ContainerColumn(String name, Class type, int width)
    {
        this.name = name;
        this.type = type;
        this.width = width;
    }

    public String getName()
    {
        return name;
    }

    public Class getType()
    {
        return type;
    }

    public int getWidth()
    {
        return width;
    }
}
