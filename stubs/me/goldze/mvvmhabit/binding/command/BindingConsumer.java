// Small replacement of MVVMHabit (me.goldze.mvvmhabit, github.com/goldze/MVVMHabit): only what this app calls.
package me.goldze.mvvmhabit.binding.command;

/**
 * A command with one parameter.
 */
public interface BindingConsumer<T> {
    void call(T t);
}
