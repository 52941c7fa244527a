/*
 * JUnit tests of GenericContainer covering injection of a small object graph, lookups from a child
 * into its parent, singletons kept apart per criteria text, and refusal of a dependency cycle. The
 * nested classes are fixtures: Service takes Repo through its constructor, Client gets Service
 * through a @Managed field, and Ping and Pong each need the other.
 */
package com.rallavex.proximo.container;

import static org.junit.Assert.*;

import com.rallavex.proximo.container.core.CyclicDependencyException;
import com.rallavex.proximo.container.core.LifecycleState;
import com.rallavex.proximo.container.dependency.Managed;
import com.rallavex.proximo.container.util.GenericBinding;
import com.rallavex.proximo.container.util.GenericContainer;
import com.rallavex.proximo.container.util.GenericFactory;

import java.util.ArrayList;
import java.util.List;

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
        // Repo is a singleton while Service and Client are type factories; the assertions below
        // expect one shared Repo but a new Service for each lookup.
        c.addSingletonFactory(Repo.class);
        c.addTypeFactory(Service.class);
        c.addTypeFactory(Client.class);
        c.start();
        Client client = c.getInstance(Client.class);
        assertNotNull(client.service);
        assertSame(c.getInstance(Repo.class), client.service.repo);
        assertNotSame(client.service, c.getInstance(Service.class));
    }

    @Test
    public void childUsesItsParentsBindingsAndListenersReadTheirEvents() {
        GenericContainer parent = new GenericContainer("parent");
        GenericContainer child = new GenericContainer(parent, "child");
        parent.addSingletonFactory(Repo.class);
        child.addTypeFactory(Service.class);
        final List<LifecycleState> states = new ArrayList<LifecycleState>();
        // The listener records each lifecycle state of the child; starting only the parent must
        // still leave STARTED as the child's last state.
        child.addLifecycleListener(e -> states.add(e.getState()));
        parent.start();
        assertSame(parent.getInstance(Repo.class), child.getInstance(Service.class).repo);
        assertEquals(LifecycleState.STARTED, states.get(states.size() - 1));
    }

    @Test
    public void singletonsAreKeptPerCriteria() {
        // A factory whose binding has no dependencies is expected to print an empty Dependencies[]
        // list at the end.
        assertTrue(new GenericFactory(new GenericBinding(Repo.class)).toString().endsWith("Dependencies[]"));
        GenericContainer c = new GenericContainer("criteria");
        c.addSingletonFactory(Repo.class);
        c.start();
        // "Aa" and "BB" have the same hash code
        assertNotSame(c.getInstance(Repo.class, "", "Aa"), c.getInstance(Repo.class, "", "BB"));
        assertSame(c.getInstance(Repo.class, "", "Aa"), c.getInstance(Repo.class, "", "Aa"));
    }

    @Test(expected = CyclicDependencyException.class)
    public void refusesCycle() {
        GenericContainer c = new GenericContainer("cycle");
        c.addTypeFactory(Ping.class);
        c.addTypeFactory(Pong.class);
        c.start();
        // Either start or this lookup must throw CyclicDependencyException, since Ping needs Pong
        // and Pong needs Ping.
        c.getInstance(Ping.class);
    }
}
