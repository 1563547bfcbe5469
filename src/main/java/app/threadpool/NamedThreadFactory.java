/*
 * Gives every thread it creates the one stored name and priority; both fields are public, so a
 * later change applies to threads made after it.
 */
package app.threadpool;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

	public String name;
	public int priority;

	public NamedThreadFactory(String name, int priority) {
		this.priority = priority;
		this.name = name;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, name);
		thread.setPriority(priority);
		return thread;
	}
}
