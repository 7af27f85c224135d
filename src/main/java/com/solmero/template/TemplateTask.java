package com.solmero.template;

/**
 * 任务模板：有结果时先调用{@link #onSuccess(Object)}，随后总会调用{@link #onFinished()}.
 */
public abstract class TemplateTask<T> {
	/**
	 * 分发任务结果
	 * @param realJob 任务结果，为空时只调用{@link #onFinished()}
	 */
    public final void execute(T realJob){
    	// A null result skips onSuccess, but onFinished still runs, so it must not assume a
    	// success call came first.
    	if(realJob != null){
    		this.onSuccess(realJob);
    	}
    	onFinished();
    }

    /**
     * 任务成功之后的操作.
     */
    protected abstract void onSuccess(T data);
    
    /**
     * 任务结束时，无论是成功还是失败，都会执行的方法.
     */
    protected abstract void onFinished();
}
