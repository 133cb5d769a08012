/*
 * Implements a tagged event bus in which each handler is keyed by an EventKey built from an event
 * class and a tag string. `register` asks the HandlerFinder for a listener's producers and
 * subscribers and stores them in concurrent maps. It also replays each producer's value to the
 * matching subscribers on the producer's scheduler. `post` walks the event's class and its
 * superclasses, pushing the event into each valid subscriber's subject, and reposts undelivered
 * events wrapped in a DeadEvent. `unregister` clears the `valid` flags before removal so that
 * in-flight deliveries skip departed handlers, and each public mutator first calls the
 * ThreadEnforcer.
 */
package h8;

import j8.DeadEvent;
import j8.EventKey;
import j8.ProducerSource;
import j8.Producer;
import j8.Subscriber;

import e9.CallbackObservable;
import e9.SubscribeOnObservable;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import i9.ConsumerObserver;

import k8.HandlerFinder;

import l8.EventThread;
import l8.ThreadEnforcer;

import v8.Observable;
import v8.Scheduler;

import z8.Consumer;

public final class Bus {
    public final String identifier;
    /**
     * Maps each EventKey to a CopyOnWriteArraySet of Subscriber; `unregister` empties these sets
     * but never removes their keys.
     */
    public final ConcurrentHashMap subscribersByType;
    /**
     * Holds at most one Producer per EventKey, because `register` uses putIfAbsent and rejects a
     * second one.
     */
    public final ConcurrentHashMap producersByType;
    /**
     * Caches, per event class, the set of that class and all its superclasses; only
     * `getSuperclass` is followed, so interfaces never appear.
     */
    public final ConcurrentHashMap flattenHierarchyCache;
    public final ThreadEnforcer enforcer;
    public final HandlerFinder handlerFinder;

    public Bus() {
        ThreadEnforcer threadEnforcer = ThreadEnforcer.DEFAULT;
        HandlerFinder handlerFinder = HandlerFinder.DEFAULT;
        this.subscribersByType = new ConcurrentHashMap();
        this.producersByType = new ConcurrentHashMap();
        this.flattenHierarchyCache = new ConcurrentHashMap();
        this.enforcer = threadEnforcer;
        this.identifier = "default";
        this.handlerFinder = handlerFinder;
    }

    /**
     * Drops the event when the subscriber has been invalidated by `unregister`.
     */
    public static void dispatch(Object event, Subscriber wrapper) {
        if (wrapper.valid) {
            wrapper.subject.onNext(event);
        }
    }

    /**
     * Wraps the producer in an observable subscribed on the scheduler for the producer's thread,
     * so the value is produced there and then handed to `dispatch`.
     */
    public final void dispatchProducerForSubscriber(Subscriber subscriber, Producer producer) {
        ProducerSource producerSource = new ProducerSource(producer);
        int bufferSize = Observable.BUFFER_SIZE;
        CallbackObservable source = new CallbackObservable(producerSource);
        Scheduler scheduler = EventThread.getScheduler(producer.thread);
        // Fails before subscribing when the producer's thread maps to no scheduler.
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        Observable observable = new SubscribeOnObservable(source, scheduler, false);
        observable.subscribe(new ConsumerObserver(new Consumer() {
            @Override
            public final void accept(Object obj) {
                // A null value from the producer is not delivered.
                if (obj != null) {
                    Bus.dispatch(obj, subscriber);
                }
            }
        }));
    }

    /**
     * The tag must match exactly, because each lookup key pairs one hierarchy class with this same
     * tag; a String posted with tag t reaches subscribers keyed (String, t) and (Object, t).
     */
    public final void post(Object event, String tag) {
        if (event == null) {
            throw new NullPointerException("Event to post must not be null.");
        }
        this.enforcer.enforce(this);
        Class<?> cls = event.getClass();
        ConcurrentHashMap hierarchyCache = this.flattenHierarchyCache;
        Set set = (Set) hierarchyCache.get(cls);
        boolean delivered = false;
        if (set == null) {
            // collect the event class and all of its superclasses
            LinkedList linkedList = new LinkedList();
            HashSet hashSet = new HashSet();
            linkedList.add(cls);
            while (!linkedList.isEmpty()) {
                Class current = (Class) linkedList.remove(0);
                hashSet.add(current);
                Class superclass = current.getSuperclass();
                if (superclass != null) {
                    linkedList.add(superclass);
                }
            }
            // Another thread may have cached a set first; reusing its set keeps one cached
            // instance per class.
            set = (Set) hierarchyCache.putIfAbsent(cls, hashSet);
            if (set == null) {
                set = hashSet;
            }
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Set subscribers = (Set) this.subscribersByType.get(new EventKey((Class) it.next(), tag));
            if (subscribers != null && !subscribers.isEmpty()) {
                delivered = true;
                Iterator subscriberIterator = subscribers.iterator();
                while (subscriberIterator.hasNext()) {
                    Subscriber subscriber = (Subscriber) subscriberIterator.next();
                    // Iteration runs over a copy-on-write snapshot, so a subscriber removed
                    // meanwhile can still appear and is skipped through its flag.
                    if (subscriber.valid) {
                        subscriber.subject.onNext(event);
                    }
                }
            }
        }
        // The DeadEvent check stops recursion when a DeadEvent itself has no subscribers.
        if (delivered || (event instanceof DeadEvent)) {
            return;
        }
        post(new DeadEvent(this, event), "rxbus_default_tag");
    }

    /**
     * Producers are stored first, so the subscriber phase below can look up producers registered
     * in this same call.
     */
    public final void register(Object listener) {
        if (listener == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        this.enforcer.enforce(this);
        HandlerFinder handlerFinder = this.handlerFinder;
        HashMap foundProducers = handlerFinder.findAllProducers(listener);
        Iterator it = foundProducers.keySet().iterator();
        ConcurrentHashMap producers;
        ConcurrentHashMap subscribers;
        while (true) {
            boolean hasNext = it.hasNext();
            // Both maps are read before the break, so these locals are still set after the loop
            // ends.
            producers = this.producersByType;
            subscribers = this.subscribersByType;
            if (!hasNext) {
                break;
            }
            EventKey eventKey = (EventKey) it.next();
            Producer producer = (Producer) foundProducers.get(eventKey);
            Producer previousProducer = (Producer) producers.putIfAbsent(eventKey, producer);
            if (previousProducer != null) {
                // A second producer for the same key is rejected, but producers stored earlier in
                // this loop stay registered.
                throw new IllegalArgumentException("Producer method for type " + eventKey + " found on type " + producer.target.getClass() + ", but already registered by type " + previousProducer.target.getClass() + ".");
            }
            Set set = (Set) subscribers.get(eventKey);
            if (set != null && !set.isEmpty()) {
                Iterator subscriberIterator = set.iterator();
                while (subscriberIterator.hasNext()) {
                    // Subscribers already on the bus immediately receive the new producer's value.
                    dispatchProducerForSubscriber((Subscriber) subscriberIterator.next(), producer);
                }
            }
        }
        HashMap foundSubscribers = handlerFinder.findAllSubscribers(listener);
        Iterator keyIterator = foundSubscribers.keySet().iterator();
        while (keyIterator.hasNext()) {
            EventKey eventKey = (EventKey) keyIterator.next();
            Set registered = (Set) subscribers.get(eventKey);
            if (registered == null) {
                registered = new CopyOnWriteArraySet();
                // If a concurrent register created the set first, its set is used so that no
                // subscribers are lost.
                Set existing = (Set) subscribers.putIfAbsent(eventKey, registered);
                if (existing != null) {
                    registered = existing;
                }
            }
            // `addAll` returns false only when every found subscriber was already present, which
            // means the listener was registered before.
            if (!registered.addAll((Set) foundSubscribers.get(eventKey))) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }
        // Each newly added subscriber gets the current producer value for its key.
        for (Map.Entry entry : (Set<Map.Entry>) foundSubscribers.entrySet()) {
            Producer producer = (Producer) producers.get((EventKey) entry.getKey());
            if (producer != null && producer.valid) {
                Iterator subscriberIterator = ((Set) entry.getValue()).iterator();
                while (subscriberIterator.hasNext()) {
                    // The flag is rechecked on each step because an `unregister` running meanwhile
                    // can invalidate the producer.
                    if (!producer.valid) {
                        break;
                    }
                    Subscriber subscriber = (Subscriber) subscriberIterator.next();
                    if (subscriber.valid) {
                        dispatchProducerForSubscriber(subscriber, producer);
                    }
                }
            }
        }
    }

    public final void unregister(Object listener) {
        if (listener == null) {
            throw new NullPointerException("Object to unregister must not be null.");
        }
        this.enforcer.enforce(this);
        HandlerFinder handlerFinder = this.handlerFinder;
        HashMap foundProducers = handlerFinder.findAllProducers(listener);
        for (Map.Entry entry : (Set<Map.Entry>) foundProducers.entrySet()) {
            EventKey eventKey = (EventKey) entry.getKey();
            ConcurrentHashMap producers = this.producersByType;
            Producer producer = (Producer) producers.get(eventKey);
            Producer foundProducer = (Producer) entry.getValue();
            // Producers are matched by equality against the registered one, so the listener must
            // be the same object that was registered.
            if (foundProducer == null || !foundProducer.equals(producer)) {
                throw new IllegalArgumentException("Missing event producer for an annotated method. Is " + listener.getClass() + " registered?");
            }
            ((Producer) producers.remove(eventKey)).valid = false;
        }
        HashMap foundSubscribers = handlerFinder.findAllSubscribers(listener);
        for (Map.Entry entry : (Set<Map.Entry>) foundSubscribers.entrySet()) {
            EventKey eventKey = (EventKey) entry.getKey();
            Set set = (Set) this.subscribersByType.get(eventKey);
            Collection collection = (Collection) entry.getValue();
            // Every found subscriber must still be registered; otherwise nothing for this key is
            // changed.
            if (set == null || !set.containsAll(collection)) {
                throw new IllegalArgumentException("Missing event subscriber for an annotated method. Is " + listener.getClass() + " registered?");
            }
            // Flags are cleared before removal so that posts iterating an older snapshot skip
            // these subscribers.
            for (Subscriber subscriber : (Set<Subscriber>) set) {
                if (collection.contains(subscriber)) {
                    subscriber.valid = false;
                }
            }
            set.removeAll(collection);
        }
    }

    @Override
    public final String toString() {
        return "[Bus \"" + this.identifier + "\"]";
    }
}
