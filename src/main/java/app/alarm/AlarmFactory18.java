package app.alarm;

import threading.ThreadPool;

import factory.Factory;

public final class AlarmFactory18 {
    public final ThreadPool sink;
    public final Factory factory;

    public AlarmFactory18(ThreadPool threadPool) {
        this.sink=threadPool;
        this.factory = new Factory(18);
    }
}
