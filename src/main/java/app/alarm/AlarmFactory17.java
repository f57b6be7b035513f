package app.alarm;

import threading.ThreadPool;

import factory.Factory;

public final class AlarmFactory17 {
    public final ThreadPool sink;
    public final Factory factory;

    public AlarmFactory17(ThreadPool threadPool) {
        this.sink=threadPool;
        this.factory = new Factory(17);
    }
}
