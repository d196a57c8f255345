/*
 * Runs a Gradle project build script through Groovy dynamic call sites. run sets the project
 * group, applies the eclipse, idea, Grails, asset-pipeline and GSP plugins plus two shared script
 * files, and passes closures to repositories, configurations, dependencies, bootRun,
 * tasks.withType(Test), gradle.beforeProject and assets. It also switches off the bootJar and
 * bootRun tasks. Every dynamic call goes through one lazily built, softly held call-site array,
 * indexed by position, whose method names are filled in by $createCallSiteArray_1.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.internal.project.ProjectScript;
import org.gradle.api.tasks.testing.Test;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public class build_at78mz6s6i7lqa6nft52pcksg extends ProjectScript implements ScriptOrigin {
    private static final String __originalClassName = "_BuildScript_";
    private static final String __signature = "58632d790a3bacfe4ee7f57d66e6022e";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Held softly so the garbage collector may clear the array under memory pressure;
     * $getCallSiteArray then rebuilds it.
     */
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public build_at78mz6s6i7lqa6nft52pcksg() {
        super();
        // Builds or refreshes the call-site array at construction, so run finds it ready.
        $getCallSiteArray();
    }

    /**
     * Each sites[i] dispatches the name in ss[i]; for example, sites[13] reads the "tasks"
     * property and sites[12] calls withType on that result.
     */
    public Object run() {
        CallSite[] sites = $getCallSiteArray();
        sites[0].callCurrent(this, "webhooks");
        sites[1].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"plugin", "eclipse"}));
        sites[2].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"plugin", "idea"}));
        sites[3].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"plugin", "org.grails.grails-plugin"}));
        sites[4].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"plugin", "asset-pipeline"}));
        sites[5].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"plugin", "org.grails.grails-gsp"}));
        // Gradle resolves the relative path of apply from against the project directory.
        sites[6].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"from", "../gradle/grailsopenapispec.gradle"}));
        sites[7].callCurrent(this, new build_at78mz6s6i7lqa6nft52pcksg$_run_closure1(this, this));
        sites[8].callCurrent(this, new build_at78mz6s6i7lqa6nft52pcksg$_run_closure2(this, this));
        sites[9].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"from", "../gradle/java-version.gradle"}));
        sites[10].callCurrent(this, new build_at78mz6s6i7lqa6nft52pcksg$_run_closure3(this, this));
        sites[11].callCurrent(this, new build_at78mz6s6i7lqa6nft52pcksg$_run_closure4(this, this));
        sites[12].call(sites[13].callGroovyObjectGetProperty(this), Test.class, new build_at78mz6s6i7lqa6nft52pcksg$_run_closure5(this, this));
        // setProperty takes the value first, so this sets enabled to false on bootJar; the next
        // line does the same for bootRun.
        ScriptBytecodeAdapter.setProperty(false, null, sites[14].callGroovyObjectGetProperty(this), "enabled");
        ScriptBytecodeAdapter.setProperty(false, null, sites[15].callGroovyObjectGetProperty(this), "enabled");
        sites[16].call(sites[17].callGroovyObjectGetProperty(this), new build_at78mz6s6i7lqa6nft52pcksg$_run_closure6(this, this));
        // run returns whatever the assets call returns.
        return sites[18].callCurrent(this, new build_at78mz6s6i7lqa6nft52pcksg$_run_closure7(this, this));
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its metaclass from initMetaClass; for this exact class, the ClassInfo
        // lookup is cached in $staticClassInfo after first use.
        if (this.getClass() != build_at78mz6s6i7lqa6nft52pcksg.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = info;
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] ss) {
        ss[0] = "group";
        ss[1] = "apply";
        ss[2] = "apply";
        ss[3] = "apply";
        ss[4] = "apply";
        ss[5] = "apply";
        ss[6] = "apply";
        ss[7] = "repositories";
        ss[8] = "configurations";
        ss[9] = "apply";
        ss[10] = "dependencies";
        ss[11] = "bootRun";
        ss[12] = "withType";
        ss[13] = "tasks";
        ss[14] = "bootJar";
        ss[15] = "bootRun";
        ss[16] = "beforeProject";
        ss[17] = "gradle";
        ss[18] = "assets";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The size must cover every index set in $createCallSiteArray_1 and used in run, so adding
        // a call means growing this array and adding a name.
        String[] ss = new String[19];
        $createCallSiteArray_1(ss);
        return new CallSiteArray(build_at78mz6s6i7lqa6nft52pcksg.class, ss);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // Rebuilds when the field was never set or its referent has been cleared.
        if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
            array = $instrumentedCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }

        return array.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray array = $createCallSiteArray();
        // The new array goes through Gradle's Instrumented hook before it is cached, so cached
        // sites are always the hooked ones.
        Instrumented.groovyCallSites(array);
        return array;
    }
}
