/**
 * Holds the id and name of a container. toString returns the name, which a tree node shows for its
 * user object.
 */
public class BudgetContainer {
    private int id;
    private String name;

    public BudgetContainer(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }
    public String getName() { return name; }

    public String toString() {
        return name;
    }
}
