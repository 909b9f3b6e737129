package cse.ecg.ecgexpert;

/**
 * A name/value row of the cards. The value stays null until it is set.
 */
public class Item
{
    private String name;
    private String value;

    public Item(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
