package components;

public class PendingFactory {
}
