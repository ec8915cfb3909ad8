/** Base of the background threads that talk to the database. */
public abstract class Task extends Thread {
}
