/**
 * Mutable bean for a budget category holding an id, a name, a budget amount and two ints, code and
 * frequency, each with a getter and setter; toString returns the name. AddCategoryListener
 * overwrites the code with a parsed month and the frequency with a year.
 */
public final class Category {
    private int id;
    private String name;
    private double budget;
    private int code;
    private int frequency;
    
    public Category () {
        // Starts at -1, with code and frequency at 1 and budget at 0.
        this.id = -1;
        this.name = null;
        this.budget = 0.0;
        this.code = 1;
        this.frequency = 1;
    }
    
    public final int getId () {
        return this.id;
    }
    
    public final void setId (final int id) {
        this.id = id;
    }
    
    public final String getName () {
        return this.name;
    }
    
    public final void setName (final String name) {
        this.name = name;
    }
    
    public final double getBudget () {
        return this.budget;
    }
    
    public final void setBudget (final double budget) {
        this.budget = budget;
    }
    
    public final int getCode () {
        return this.code;
    }
    
    public final void setCode (final int code) {
        this.code = code;
    }
    
    public final int getFrequency () {
        return this.frequency;
    }
    
    public final void setFrequency (final int frequency) {
        this.frequency = frequency;
    }

    /**
     * Returns null until setName is called.
     */
    public final String toString () {
        return this.name;
    }
}
