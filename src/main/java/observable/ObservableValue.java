package observable;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObservableValue {
    public Object value;
    // a mediautil.LooperHandler
    public final Object handler;
    // util.Callback
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public ObservableValue(Object handler) {
        this.handler = handler;
    }
}
