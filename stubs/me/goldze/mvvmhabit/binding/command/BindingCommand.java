// Small replacement of MVVMHabit (me.goldze.mvvmhabit, github.com/goldze/MVVMHabit): only what this app calls.
package me.goldze.mvvmhabit.binding.command;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What a view runs when bound to an event (a click): an action without, or a consumer with, a
 * parameter.
 * <p>
 * Beside upstream's two constructors there is one taking a Kotlin function: the app's Kotlin code
 * passes plain lambdas ({@code BindingCommand<Any>({ ... })}), which Kotlin 2 finds ambiguous
 * between the two SAM constructors; it takes this one instead. Such a command runs on both
 * execute() (a click, with a null parameter) and execute(T).
 */
public class BindingCommand<T> {
    private BindingAction execute;
    private BindingConsumer<T> consumer;
    private Function1<? super T, Unit> function;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> execute) {
        this.consumer = execute;
    }

    public BindingCommand(Function1<? super T, Unit> execute) {
        this.function = execute;
    }

    /** Runs the action (a command built from a BindingConsumer does nothing here). */
    public void execute() {
        if (execute != null) {
            execute.call();
        } else if (function != null) {
            function.invoke(null);
        }
    }

    /** Runs the consumer with the parameter (a command built from a BindingAction does nothing here). */
    public void execute(T parameter) {
        if (consumer != null) {
            consumer.call(parameter);
        } else if (function != null) {
            function.invoke(parameter);
        }
    }
}
