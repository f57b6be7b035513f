package app.alarm;

import threading.ThreadPool;

import factory.Factory;

public final class AlarmFactory19 {
    public final ThreadPool sink;
    public final Factory factory;

    public AlarmFactory19(ThreadPool threadPool) {
        this.sink=threadPool;
        this.factory= new Factory(19);
    }
}
