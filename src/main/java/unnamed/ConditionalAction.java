/*
 * Wraps one callback, with or without an argument, together with an optional Boolean supplier that
 * gates it. Each constructor fills only one of the two callback fields, so only the matching
 * execute overload does anything and the other returns silently. The condition is asked again on
 * every execute call.
 */
package unnamed;

/**
 * 带可选执行条件的回调动作
 */
public class ConditionalAction<T>
{
    private NoArgCallback action;
    
    private ArgCallback<T> argAction;
    
    private ResultSupplier<Boolean> condition;
    
    public ConditionalAction(NoArgCallback action)
    {
        this.action = action;
    }
    
    public ConditionalAction(ArgCallback<T> action)
    {
        this.argAction = action;
    }
    
    public ConditionalAction(NoArgCallback action, ResultSupplier<Boolean> condition)
    {
        this.action = action;
        this.condition = condition;
    }
    
    public ConditionalAction(ArgCallback<T> action, ResultSupplier<Boolean> condition)
    {
        this.argAction = action;
        this.condition = condition;
    }
    
    public void execute()
    {
        if (null == action)
        {
            return;
        }
        
        if (canExecute())
        {
            action.call();
        }
    }
    
    public void execute(T arg)
    {
        if (null == argAction)
        {
            return;
        }
        
        if (canExecute())
        {
            argAction.call(arg);
        }
    }
    
    private boolean canExecute()
    {
        // With no condition set, the action runs on every call.
        return null == condition ? true : condition.call();
    }
    
}
