/*
 * Keeps an in-app publish/subscribe registry. addObserver records, per notification name, each
 * observer held by a WeakReference together with the name of a public one-argument callback
 * method. sendNotification looks that method up by reflection and calls it with the payload. Both
 * removeObserver overloads delete entries and drop a name's inner map once it is empty. Because
 * observers are only weakly held, an observer that has been collected is skipped during sends, but
 * its entry stays until removed. The nested HashMaps are not synchronized.
 */
package com.pribero.aidiaoke.notification;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 应用内消息通知对象管理及发送；模拟NotificationCenter功能
 */
public class NotificationCenter {

	// 存储observer list
	private Map<String, Map<WeakReference<Object>, String>> obseverList;

	public NotificationCenter() {
		super();
		// 初始化obseverList
		obseverList = new HashMap<String, Map<WeakReference<Object>, String>>();
	}

	/**
	 * 有事件发生，发送消息
	 * 
	 * @param notificationName
	 *            通知的标识
	 * @param obj
	 *            数据
	 */
	@SuppressWarnings("unchecked")
	public void sendNotification(String notificationName, Object obj) {
		// 从obseverList中找到与notificationName匹配的map
		Map<WeakReference<Object>, String> observersMap = (Map<WeakReference<Object>, String>) obseverList
				.get(notificationName);
		// 非空判断
		if (observersMap != null) {
			// 缓存注册的跟NotificationName匹配的observer的set集合
			Set<WeakReference<Object>> setObserver = observersMap.keySet();
			// 遍历set集合，对不为空的observer进行通知
			Iterator<WeakReference<Object>> it1 = setObserver.iterator();
			while (it1.hasNext()) {
				// 得到单个observer
				WeakReference<Object> observerPreference = it1.next();
				// 非空判断
				if (observerPreference != null) {
					// get() returns null once the observer has been garbage collected, so such
					// entries are passed over without being removed.
					Object observer = observerPreference.get();
					// 非空判断
					if (observer != null) {
						// 得到单个observer所对应的接口方法名
						String methodName = observersMap.get(observerPreference);
						// 取得observer的类
						Class<? extends Object> classObj = observer.getClass();
						// 初始化调用方法的method对象
						Method method;
						// getMethod finds only public methods, inherited ones included, whose
						// single parameter is declared exactly as Object. A callback that is not
						// public, or that takes a narrower type, fails here with
						// NoSuchMethodException.
						try {
							// getMethod(String name, Class<?>... parameterTypes)
							// 声明的方法的名称，声明的参数类型列表
							method = classObj.getMethod(methodName, Object.class);
							// 调用回调方法，传入数据obj
							method.invoke(observer, obj);
						} catch (SecurityException e) {
							// Each failure is only printed, and delivery continues with the next
							// observer, so the sender never learns that a callback was missed.
							e.printStackTrace();
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							// An exception thrown inside the callback itself arrives here, wrapped
							// as InvocationTargetException.
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * 取消注册
	 * 
	 * @param observer
	 *            移除的 观察者对象
	 * @param notificationName
	 *            对应通知的标识
	 */
	public void removeObserver(Object observer, String notificationName) {
		// 从obseverList中找到与notificationName匹配的map
		Map<WeakReference<Object>, String> currentObserversMap = obseverList.get(notificationName);
		// A null map means nothing is registered under this name, so there is nothing to remove.
		if (currentObserversMap != null) {
			Iterator<WeakReference<Object>> it = currentObserversMap.keySet().iterator();
			WeakReference<Object> weakObserver;
			while (it.hasNext()) {
				weakObserver = it.next();
				// Referents are compared by identity because each key is its own WeakReference
				// with identity equality. Passing null would match an entry whose observer has
				// already been collected.
				if (weakObserver != null && weakObserver.get() == observer) {
					currentObserversMap.remove(weakObserver);
					// The map was structurally changed during iteration, so stopping here is
					// required, because advancing this iterator again would throw
					// ConcurrentModificationException. Only the first match is removed.
					break;
				}
			}
			// 排除空value的map;避免注册表的此事件条目一直存在,导致发送通知时查询到空值
			if (currentObserversMap.size() == 0) {
				obseverList.remove(notificationName);
			}
		}
	}

	/**
	 * 取消注册；从所有通知中移除该观察者
	 * 
	 * @param observer
	 *            移除的 观察者对象
	 */
	public void removeObserver(Object observer) {
		// 遍历注册表Map
		Iterator<String> it0 = obseverList.keySet().iterator();
		// The name iterator is kept so that it0.remove() can drop emptied entries mid-loop, the
		// only way to delete from obseverList here without ConcurrentModificationException.
		while (it0.hasNext()) {
			// 拿到通配名
			String notificationName = it0.next();
			// 拿到对应的观察者列表
			Map<WeakReference<Object>, String> observersMap = obseverList.get(notificationName);
			if (observersMap != null) {
				// 遍历观察者
				Iterator<WeakReference<Object>> it1 = observersMap.keySet().iterator();
				// 弱引用
				WeakReference<Object> weakObserver;
				while (it1.hasNext()) {
					weakObserver = it1.next();
					if (weakObserver != null && weakObserver.get() == observer) {
						// 删除对应的键值对
						observersMap.remove(weakObserver);
						break;
					}
				}
				// 排除空value的map;避免注册表的此事件条目一直存在
				if (observersMap.size() == 0) {
					it0.remove();
				}
			}
		}
	}

	/**
	 * 添加观察者
	 * 
	 * @param observer
	 *            观察者实例
	 * @param notificationName
	 *            注册的类型
	 * @param methmodName
	 *            对应的回调方法名
	 */
	public void addObserver(Object observer, String notificationName, String methmodName) {
		// 声明Map<Object,String>记录相应的数据
		Map<WeakReference<Object>, String> currentObserversMap = obseverList.get(notificationName);

		// 判断监听器列表的条目是否存在
		if (currentObserversMap != null) {
			// 已经存在 取出原有的监听器对象列表
			boolean hasObserver = false;
			// 遍历原有的列表
			for (WeakReference<Object> weakObserver : currentObserversMap.keySet()) {
				// 非空验证,遍历列表,如果出现了已经存在的对象就更新它的回调方法名
				if (weakObserver != null && weakObserver.get() == observer) {
					// A new WeakReference for an object already registered would be a separate key
					// and create a duplicate, so the scan updates the method name in place. put on
					// an existing key is not a structural change, so the loop may continue.
					currentObserversMap.put(weakObserver, methmodName);
					hasObserver = true;
				}
			}

			// Example: addObserver(a, "login", "onLogin") followed by addObserver(a, "login",
			// "onLogin2") leaves one entry for a, mapped to "onLogin2", while a different observer
			// b adds a second entry.
			if (hasObserver == false) {
				// 如果当前的监听器没有在当前分类里面注册过,就在列表里面绑定这个监听器
				// 将监听器对象和对象的分类绑定到监听器列表
				currentObserversMap.put(new WeakReference<Object>(observer), methmodName);
			}
		} else {
			// 不存在 新创建监听器对象列表，然后加入
			// 创建一个新的监听器列表
			Map<WeakReference<Object>, String> newObserversMap = new HashMap<WeakReference<Object>, String>();
			// 向监听器列表中添加观察者
			newObserversMap.put(new WeakReference<Object>(observer), methmodName);
			// 将新的列表添加到系统的监听器自定义注册表中
			obseverList.put(notificationName, newObserversMap);
		}
	}
}
