/*
 * Holds download tasks by id in a HashMap up to a fixed capacity, 5 by default, with no locking of
 * its own. Lookups and removals treat a blank id as absent, and adding a task with a blank id
 * throws. addTask returns the task that now owns the id: the existing one, the newly added one, or
 * null when the map is full.
 */
package com.alnedex.hmreader.app.download;

import com.iflytek.lab.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class TaskRegistry {

	private Map<String, DownloadTask2> tasks;
	private final int capacity;

	public TaskRegistry(int capacity) {
		this.tasks = new HashMap<String, DownloadTask2>();
		this.capacity = capacity;
	}

	public TaskRegistry() {
		this(5);
	}

	public DownloadTask2 getTask(String taskId) {
		return StringUtils.isBlank(taskId) ? null : tasks.get(taskId);
	}

	public DownloadTask2 removeTask(String taskId) {
		return StringUtils.isBlank(taskId) ? null : tasks.remove(taskId);
	}

	public DownloadTask2 addTask(DownloadTask2 task) {
		if (task == null || StringUtils.isBlank(task.getTaskId())) {
			throw new IllegalArgumentException("task == null 或者 taskid为空");
		}
		DownloadTask2 historyTask = getTask(task.getTaskId());
		if (historyTask != null) {
			task = historyTask;
		} else {
			// Example: with capacity 5 and five tasks held, a sixth new id returns null and is not
			// stored, while an id that is already present still returns its task.
			if (tasks.size() >= capacity) {
				task = null;
			} else {
				tasks.put(task.getTaskId(), task);
			}
		}
		return task;
	}
}
