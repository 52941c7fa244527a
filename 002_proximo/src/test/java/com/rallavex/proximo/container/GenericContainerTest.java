package com.rallavex.proximo.container;

import static org.junit.Assert.*;

import com.rallavex.proximo.container.core.CyclicDependencyException;
import com.rallavex.proximo.container.dependency.Managed;
import com.rallavex.proximo.container.util.GenericContainer;

import org.junit.Test;

public class GenericContainerTest {

    public static class Repo {
    }

    public static class Service {
        final Repo repo;

        public Service(Repo repo) {
            this.repo = repo;
        }
    }

    public static class Client {
        @Managed
        public Service service;
    }

    public static class Ping {
        public Ping(Pong pong) {
        }
    }

    public static class Pong {
        public Pong(Ping ping) {
        }
    }

    @Test
    public void buildsAndInjectsGraph() {
        GenericContainer c = new GenericContainer("graph");
        c.addSingletonFactory(Repo.class);
        c.addTypeFactory(Service.class);
        c.addTypeFactory(Client.class);
        c.start();
        Client client = c.getInstance(Client.class);
        assertNotNull(client.service);
        assertSame(c.getInstance(Repo.class), client.service.repo);
        assertNotSame(client.service, c.getInstance(Service.class));
    }

    @Test(expected = CyclicDependencyException.class)
    public void refusesCycle() {
        GenericContainer c = new GenericContainer("cycle");
        c.addTypeFactory(Ping.class);
        c.addTypeFactory(Pong.class);
        c.start();
        c.getInstance(Ping.class);
    }
}
