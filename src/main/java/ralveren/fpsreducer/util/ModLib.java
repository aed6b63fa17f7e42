package ralveren.fpsreducer.util;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;

/**
 * CPU use in percent. perCore true: percent of one core (can pass 100); false: percent of all
 * cores. Negative when the JVM cannot tell.
 */
public class ModLib {
    private static long prevThreadCpuTime = -1;
    private static long prevNanoTime;

    // CPU load of the game process.
    public static double getCpuUsage(boolean perCore) {
        double load = ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getProcessCpuLoad();
        if (load < 0)
            return load;
        return load * 100.0 * (perCore ? Runtime.getRuntime().availableProcessors() : 1);
    }

    // CPU time of the calling thread since the last call, over the wall time since then. The first
    // call has no previous sample and gives -1.
    public static double getThreadCpuUsage(boolean perCore) {
        long cpuTime = ManagementFactory.getThreadMXBean().getCurrentThreadCpuTime();
        long nanoTime = System.nanoTime();
        double usage = -1;
        if (cpuTime >= 0 && prevThreadCpuTime >= 0) {
            usage = (cpuTime - prevThreadCpuTime) * 100.0 / (nanoTime - prevNanoTime);
            if (!perCore)
                usage /= Runtime.getRuntime().availableProcessors();
        }
        prevThreadCpuTime = cpuTime;
        prevNanoTime = nanoTime;
        return usage;
    }
}
