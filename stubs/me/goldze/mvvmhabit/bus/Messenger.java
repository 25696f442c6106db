// Small replacement of MVVMHabit (me.goldze.mvvmhabit, github.com/goldze/MVVMHabit): only what this app calls.
package me.goldze.mvvmhabit.bus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingConsumer;

/**
 * An in-process message bus between view models: a recipient registers a consumer under a token and
 * a message type; send(message, token) hands the message to every consumer of that token whose type
 * the message is.
 */
public class Messenger {
    private static Messenger defaultInstance;

    private final List<Registration> registrations = new ArrayList<>();

    public static Messenger getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new Messenger();
        }
        return defaultInstance;
    }

    public <T> void register(Object recipient, Object token, Class<T> tClass, BindingConsumer<T> action) {
        synchronized (registrations) {
            registrations.add(new Registration(recipient, token, tClass, action));
        }
    }

    @SuppressWarnings("unchecked")
    public void send(Object message, Object token) {
        List<Registration> targets = new ArrayList<>();
        synchronized (registrations) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Registration r = it.next();
                if (r.recipient.get() == null) {
                    it.remove();
                } else if (r.token == null ? token == null : r.token.equals(token)) {
                    targets.add(r);
                }
            }
        }
        for (Registration r : targets) {
            if (message == null || r.type == null || r.type.isInstance(message)) {
                ((BindingConsumer<Object>) r.action).call(message);
            }
        }
    }

    /** Drops every registration of the recipient. */
    public void unregister(Object recipient) {
        if (recipient == null) {
            return;
        }
        synchronized (registrations) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Object r = it.next().recipient.get();
                if (r == null || r == recipient) {
                    it.remove();
                }
            }
        }
    }

    private static class Registration {
        final WeakReference<Object> recipient;
        final Object token;
        final Class<?> type;
        final BindingConsumer<?> action;

        Registration(Object recipient, Object token, Class<?> type, BindingConsumer<?> action) {
            this.recipient = new WeakReference<>(recipient);
            this.token = token;
            this.type = type;
            this.action = action;
        }
    }
}
