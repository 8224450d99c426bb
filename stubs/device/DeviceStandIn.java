package device;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;

/*
*
*-----------------------------------------------------------
* STAND-IN for the embedded device, not the device itself.
*
* A plain XML-RPC server on this machine's loopback that answers
* the calls of the applets (handlers "ntp" and "smtp") and holds
* their settings in memory, so that the applets can run here.
*
* Start: DeviceStandIn PORT [ACCESSMODE]   (0 disabled, 1 read-only, 2 read-write)
*
*/

public class DeviceStandIn extends WebServer implements XmlRpcHandler
{
	// answered first by ntp.getConf and smtp.getConf
	public int accessMode;
	// ip, secondIp, pollingSeconds, timeZoneIndex, adjust
	public Vector ntpConf = new Vector();
	// ip, port, auth, login, password, headerFlag, then sender, recipients, subject of headers 1, 2, 3
	public Vector smtpConf = new Vector();
	// ntp.getDiag calls so far, and those answered while a server was set
	public int requests;
	public int responses;

	public DeviceStandIn(final int port, final int accessMode)
	{
		super(port, InetAddress.getLoopbackAddress());
		this.accessMode = accessMode;
		// the values the applets' Delete buttons send
		int[] ntpDefaults = {0, 0, 5, 24, 1};
		for (int i = 0; i < ntpDefaults.length; i++) ntpConf.addElement(new Integer(ntpDefaults[i]));
		smtpConf.addElement(new Integer(0));
		smtpConf.addElement(new Integer(25));
		smtpConf.addElement(new Integer(0));
		smtpConf.addElement("");
		smtpConf.addElement("");
		smtpConf.addElement(new Integer(0));
		for (int i = 0; i < 9; i++) smtpConf.addElement("");

		addHandler("ntp", this);
		addHandler("smtp", this);
		start();
		System.out.println("device stand-in on port " + port + ", access mode " + accessMode);
	}

	public static void main(final String[] args)
	{
		new DeviceStandIn(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 2);
	}

	// stops at once: WebServer alone keeps accepting until its accept times out
	public synchronized void shutdown()
	{
		super.shutdown();
		try
		{
			serverSocket.close();
		}
		catch (Exception e)
		{
			System.out.println("device: " + e);
		}
	}

	public synchronized Object execute(final String method, final Vector params) throws Exception
	{
		System.out.println("device: " + method + " " + params);
		if (method.equals("ntp.getConf")) return withAccessMode(ntpConf);
		else if (method.equals("smtp.getConf")) return withAccessMode(smtpConf);
		else if (method.equals("ntp.getDiag")) return diagnostics();
		else if (method.equals("ntp.saveConf")) ntpConf = params;
		else if (method.equals("smtp.saveConf")) smtpConf = params;
		else throw new XmlRpcException(0, "no such method: " + method);
		return new Integer(0);
	}

	private Vector withAccessMode(final Vector conf)
	{
		Vector v = new Vector();
		v.addElement(new Integer(accessMode));
		v.addAll(conf);
		return v;
	}

	private Vector diagnostics()
	{
		boolean first = ((Integer)ntpConf.elementAt(0)).intValue() != 0;
		boolean second = ((Integer)ntpConf.elementAt(1)).intValue() != 0;
		boolean serverSet = first || second;
		requests++;
		if (serverSet) responses++;
		Date now = new Date();

		Vector v = new Vector();
		v.addElement(new Integer(first ? 2 : 1));                    // status
		v.addElement(new Integer(first ? 1 : (second ? 2 : 0)));     // server in use
		v.addElement(new Integer(0));                                // reserved
		v.addElement(new Integer(serverSet ? 1 : 0));                // link
		v.addElement(new Integer(requests));
		v.addElement(new Integer(responses));
		v.addElement(new Integer(requests - responses));             // errors
		v.addElement(new Integer(0));                                // offset in microseconds
		v.addElement(ntpConf.elementAt(3));                          // time zone index
		v.addElement(ntpConf.elementAt(4));                          // adjust
		v.addElement(serverSet ? "" : "no server");                  // last error
		v.addElement(new SimpleDateFormat("dd.MM.yyyy").format(now));
		v.addElement(new SimpleDateFormat("HH:mm:ss").format(now));
		return v;
	}
}
