// The start: does Gradle's part for the webhooks build script and no more. It makes the build root and the
// project below it in the real Gradle runtime (ProjectBuilder), loads the root's gradle.properties as Gradle
// does, runs build_at78mz6s6i7lqa6nft52pcksg the way Gradle's script runner does, and prints what it configured.
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;
import java.util.stream.Collectors;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.artifacts.Configuration;
import org.gradle.api.artifacts.ModuleDependency;
import org.gradle.api.artifacts.repositories.ArtifactRepository;
import org.gradle.api.artifacts.repositories.UrlArtifactRepository;
import org.gradle.api.initialization.dsl.ScriptHandler;
import org.gradle.api.internal.initialization.ClassLoaderScope;
import org.gradle.api.internal.plugins.PluginManagerInternal;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.plugins.JavaPluginExtension;
import org.gradle.api.tasks.JavaExec;
import org.gradle.api.tasks.testing.Test;
import org.gradle.configuration.ScriptPluginFactory;
import org.gradle.internal.logging.LoggingManagerInternal;
import org.gradle.internal.service.DefaultServiceRegistry;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.testfixtures.ProjectBuilder;
import org.gradle.plugin.use.PluginId;

import asset.pipeline.gradle.AssetPipelineExtension;

/**
 * Holds no state: evaluate configures one project from the script, print reads that project back,
 * and main chains the two.
 */
public class BuildScriptRunner {

    /**
     * The first argument names the project directory and defaults to "webhooks", resolved against
     * the working directory. Any exception is printed and ends the process with status 1.
     */
    public static void main(String[] args) {
        try {
            print(evaluate(new File(args.length > 0 ? args[0] : "webhooks")));
        } catch (Exception failure) {
            failure.printStackTrace();
            System.exit(1);
        }
        System.exit(0); // the services of ProjectBuilder's build leave threads running
    }

    /**
     * Reads the configured model back. It needs the Java extension, a JavaExec task named bootRun
     * and the asset pipeline extension, and it casts every repository to a URL repository. If any
     * of these is absent, it throws instead of printing.
     */
    private static void print(Project project) {
        PluginManagerInternal plugins = (PluginManagerInternal) project.getPluginManager();
        System.out.println("project " + project.getPath() + ", group " + project.getGroup()
                + ", Java " + project.getExtensions().getByType(JavaPluginExtension.class).getSourceCompatibility());
        // Each applied plugin is shown by the id the plugin manager knows for its class, or by its
        // class name when no id is known.
        System.out.println("plugins: " + project.getPlugins().stream()
                .map(p -> plugins.findPluginIdForClass((Class<Plugin<?>>) (Class<?>) p.getClass()).map(PluginId::getId)
                        .orElse(p.getClass().getName()))
                .collect(Collectors.joining(", ")));
        for (ArtifactRepository repository : project.getRepositories()) {
            System.out.println("repository " + repository.getName() + ": " + ((UrlArtifactRepository) repository).getUrl());
        }
        for (Configuration configuration : project.getConfigurations()) {
            // Configurations with no declared dependencies are skipped. This keeps the output to
            // the ones the script and its plugins filled.
            if (configuration.getDependencies().isEmpty()) {
                continue;
            }
            System.out.println("configuration " + configuration.getName() + ": " + configuration.getDependencies().stream()
                    .map(d -> d.getGroup() + ":" + d.getName() + (d instanceof ModuleDependency
                            ? ((ModuleDependency) d).getExcludeRules().stream().map(e -> " excluding " + e.getGroup() + ":" + e.getModule()).collect(Collectors.joining())
                            : ""))
                    .collect(Collectors.joining(", "))
                    + "; extended by " + project.getConfigurations().stream().filter(c -> c.getExtendsFrom().contains(configuration))
                    .map(Configuration::getName).collect(Collectors.joining(", ")));
        }
        // withType plus getByName throws if bootRun is missing or is not a JavaExec. getAllJvmArgs
        // also includes arguments derived from the task's other settings, not only jvmArgs.
        System.out.println("bootRun jvmArgs: " + project.getTasks().withType(JavaExec.class).getByName("bootRun").getAllJvmArgs());
        for (Test test : project.getTasks().withType(Test.class)) {
            // The simple class name of the framework shows whether useJUnitPlatform reached this
            // task.
            System.out.println("test task " + test.getName() + ": " + test.getTestFramework().getClass().getSimpleName());
        }
        // Lists tasks switched off by the script. The tests expect bootRun and bootJar here.
        System.out.println("disabled tasks: " + project.getTasks().stream().filter(t -> !t.getEnabled())
                .map(Task::getName).collect(Collectors.joining(", ")));
        System.out.println("assets packagePlugin: " + project.getExtensions().getByType(AssetPipelineExtension.class).getPackagePlugin());
    }

    /**
     * The parent of projectDir becomes the build root. Its gradle.properties must supply what the
     * script reads, such as grailsVersion, or the script run throws.
     */
    public static Project evaluate(File projectDir) throws Exception {
        // Making the path absolute keeps getParentFile from returning null. For the bare name
        // "webhooks", the parent would otherwise be null.
        projectDir = projectDir.getAbsoluteFile();
        projectDir.mkdirs();
        File rootDir = projectDir.getParentFile();
        // Each call gets a new, empty Gradle user home, so no properties or caches from the real
        // one affect the result.
        File gradleUserHome = Files.createTempDirectory("gradle-user-home").toFile();
        Project root = ProjectBuilder.builder().withProjectDir(rootDir).withGradleUserHomeDir(gradleUserHome).build();
        File gradleProperties = new File(rootDir, "gradle.properties");
        if (gradleProperties.isFile()) {
            Properties properties = new Properties();
            try (Reader reader = new FileReader(gradleProperties)) {
                properties.load(reader);
            }
            // Values go into the root's extra properties as plain strings. Property lookup in a
            // child project falls back to its parent, so the script can read them from the child.
            properties.forEach((name, value) -> root.getExtensions().getExtraProperties().set((String) name, value));
        }
        ProjectInternal project = (ProjectInternal) ProjectBuilder.builder().withName(projectDir.getName())
                .withProjectDir(projectDir).withParent(root).build();

        ServiceRegistry projectServices = project.getServices();
        // Lookups not added below fall through to the project's own registry. The four added
        // entries are the services the script's init takes from the registry it is given.
        DefaultServiceRegistry services = new DefaultServiceRegistry(projectServices);
        // Lets the script apply other script files.
        services.add(ScriptPluginFactory.class, projectServices.get(ScriptPluginFactory.class));
        services.add(ClassLoaderScope.class, project.getClassLoaderScope());
        services.add(LoggingManagerInternal.class, projectServices.getFactory(LoggingManagerInternal.class).create());
        services.add(ScriptHandler.class, project.getBuildscript());
        build_at78mz6s6i7lqa6nft52pcksg script = new build_at78mz6s6i7lqa6nft52pcksg();
        // init must come before run, because it binds the script to the project and services that
        // run then configures.
        script.init(project, services);
        script.run();
        return project;
    }
}
