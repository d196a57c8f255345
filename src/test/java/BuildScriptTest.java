/*
 * Evaluates the webhooks script once for the whole class through BuildScriptRunner.evaluate and
 * checks the resulting project: its group, plugins, Java level, repositories, dependencies,
 * bootRun, test tasks and asset packaging. One test adds a further project under the same root.
 * Another evaluates a fresh root with no gradle.properties and expects the failure to mention
 * grailsVersion.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.gradle.api.JavaVersion;
import org.gradle.api.Project;
import org.gradle.api.artifacts.Configuration;
import org.gradle.api.artifacts.ModuleDependency;
import org.gradle.api.artifacts.repositories.ArtifactRepository;
import org.gradle.api.artifacts.repositories.MavenArtifactRepository;
import org.gradle.api.internal.GradleInternal;
import org.gradle.api.plugins.JavaPluginExtension;
import org.gradle.api.tasks.JavaExec;
import org.gradle.api.tasks.testing.Test;
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.BeforeAll;

import asset.pipeline.gradle.AssetPipelineExtension;

class BuildScriptTest {
    /**
     * Shared by all tests. Only projectEvaluatedLaterGetsWebhooksGroup changes the build, by
     * adding a child to the root.
     */
    static Project project;

    @BeforeAll
    static void evaluate() throws Exception {
        // The relative path makes the working directory the build root, so its gradle.properties
        // is the one loaded.
        project = BuildScriptRunner.evaluate(new File("webhooks"));
    }

    @org.junit.jupiter.api.Test
    void identityAndTooling() {
        assertEquals("webhooks", project.getGroup());
        for (String id : List.of("eclipse", "idea", "org.grails.grails-plugin", "asset-pipeline", "org.grails.grails-gsp")) {
            // Passing the id as the message names the missing plugin on failure.
            assertTrue(project.getPluginManager().hasPlugin(id), id);
        }
    }

    @org.junit.jupiter.api.Test
    void sharedBuildFilesSetJava11() {
        JavaPluginExtension java = project.getExtensions().getByType(JavaPluginExtension.class);
        assertEquals(JavaVersion.VERSION_11, java.getSourceCompatibility());
        assertEquals(JavaVersion.VERSION_11, java.getTargetCompatibility());
    }

    @org.junit.jupiter.api.Test
    void repositoriesAreMavenLocalThenGrailsCore() {
        // The copy keeps declaration order, so the index checks pin mavenLocal first and the
        // Grails core repository second.
        List<ArtifactRepository> repositories = List.copyOf(project.getRepositories());
        assertEquals(2, repositories.size());
        assertEquals("MavenLocal", repositories.get(0).getName());
        assertEquals(URI.create("https://repo.grails.org/grails/core"), ((MavenArtifactRepository) repositories.get(1)).getUrl());
    }

    @org.junit.jupiter.api.Test
    void dependencies() {
        Configuration developmentOnly = project.getConfigurations().getByName("developmentOnly");
        // This extension is what puts the devtools dependency on the runtime classpath.
        assertTrue(project.getConfigurations().getByName("runtimeClasspath").getExtendsFrom().contains(developmentOnly));
        assertTrue(developmentOnly.getDependencies().stream().anyMatch(d -> d.getName().equals("spring-boot-devtools")));
        ModuleDependency grailsCore = (ModuleDependency) project.getConfigurations().getByName("implementation")
                .getDependencies().stream().filter(d -> d.getName().equals("grails-core")).findFirst().orElseThrow();
        // Comparing whole lists also fails if any exclusion is added beyond snakeyaml.
        assertEquals(List.of("org.yaml:snakeyaml"), grailsCore.getExcludeRules().stream()
                .map(rule -> rule.getGroup() + ":" + rule.getModule()).collect(Collectors.toList()));
    }

    @org.junit.jupiter.api.Test
    void bootRunConfiguredThenDisabled() {
        JavaExec bootRun = (JavaExec) project.getTasks().getByName("bootRun");
        // The JVM argument is still expected on bootRun even though the task is disabled.
        assertTrue(bootRun.getAllJvmArgs().contains("-Dspring.output.ansi.enabled=always"));
        assertFalse(bootRun.getEnabled());
        assertFalse(project.getTasks().getByName("bootJar").getEnabled());
    }

    @org.junit.jupiter.api.Test
    void everyTestTaskRunsOnJUnitPlatform() {
        // Without this check, the loop below would pass with no Test tasks at all.
        assertFalse(project.getTasks().withType(Test.class).isEmpty());
        for (Test test : project.getTasks().withType(Test.class)) {
            // JUnitPlatformOptions shows that useJUnitPlatform was applied to this task.
            assertTrue(test.getOptions() instanceof JUnitPlatformOptions, test.getName());
        }
    }

    @org.junit.jupiter.api.Test
    void projectEvaluatedLaterGetsWebhooksGroup() {
        // The new project is never evaluated. Firing beforeEvaluate by hand runs the hooks the
        // script registered for that event, and the group must come from them.
        Project later = ProjectBuilder.builder().withName("later").withParent(project.getRootProject()).build();
        ((GradleInternal) later.getGradle()).getProjectEvaluationBroadcaster().beforeEvaluate(later);
        assertEquals("webhooks", later.getGroup());
    }

    @org.junit.jupiter.api.Test
    void assetsArePackagedWithThePlugin() {
        assertTrue(project.getExtensions().getByType(AssetPipelineExtension.class).getPackagePlugin());
    }

    @org.junit.jupiter.api.Test
    void buildRootWithoutGrailsVersionFails() throws Exception {
        // An empty temporary directory gives a root with no gradle.properties, so no grailsVersion
        // reaches the script.
        File root = Files.createTempDirectory("root-without-properties").toFile();
        Exception failure = assertThrows(Exception.class, () -> BuildScriptRunner.evaluate(new File(root, "webhooks")));
        String messages = "";
        // The expected name may sit in any nested cause, so the messages of the whole cause chain
        // are joined before searching.
        for (Throwable cause = failure; cause != null; cause = cause.getCause()) {
            messages += cause.getMessage();
        }
        assertTrue(messages.contains("grailsVersion"), messages);
    }
}
